// Stand-in for the maker's io.rong.imkit.MyExtensionModule: the app's replacement of the default extension.
package io.rong.imkit;

public class MyExtensionModule extends DefaultExtensionModule {
}
