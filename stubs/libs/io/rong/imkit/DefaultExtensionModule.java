// Stand-in for RongCloud IMKit (io.rong.imkit.DefaultExtensionModule): the kit's built-in extension.
package io.rong.imkit;

public class DefaultExtensionModule implements IExtensionModule {
}
