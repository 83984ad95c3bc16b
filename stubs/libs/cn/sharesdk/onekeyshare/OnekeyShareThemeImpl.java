// Stand-in for ShareSDK OnekeyShare (cn.sharesdk.onekeyshare.OnekeyShareThemeImpl): share panel theme base.
package cn.sharesdk.onekeyshare;

public abstract class OnekeyShareThemeImpl {
}
