package com.dalnelix.student;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's side: MultiDex can't install under Robolectric's JVM, where every class is already
 * on the class path, so StudentApp (a MultiDexApplication) starts through this no-op install.
 */
@Implements(android.support.multidex.MultiDex.class)
public class ShadowMultiDex {
    @Implementation
    protected static void install(Context context) {
    }
}
