// Stand-in for RongCloud IMKit (io.rong.imkit.IExtensionModule): a conversation input extension.
package io.rong.imkit;

public interface IExtensionModule {
}
