// Stand-in for Fresco (com.facebook.common.util.ByteConstants).
package com.facebook.common.util;

public class ByteConstants {
    public static final int KB = 1024;
    public static final int MB = 1024 * KB;
}
