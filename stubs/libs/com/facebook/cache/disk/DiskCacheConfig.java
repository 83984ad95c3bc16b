// Stand-in for Fresco (com.facebook.cache.disk.DiskCacheConfig): where and how big the disk cache is.
package com.facebook.cache.disk;

import android.content.Context;

import java.io.File;

public class DiskCacheConfig {
    public final File baseDirectory;
    public final String directoryName;
    public final long maxCacheSize;

    private DiskCacheConfig(Builder b) {
        baseDirectory = b.baseDirectory != null ? b.baseDirectory : b.context.getCacheDir();
        directoryName = b.directoryName;
        maxCacheSize = b.maxCacheSize;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private File baseDirectory;
        private String directoryName = "image_cache";
        private long maxCacheSize = 40 * 1024 * 1024;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setBaseDirectoryPath(File baseDirectory) {
            this.baseDirectory = baseDirectory;
            return this;
        }

        public Builder setBaseDirectoryName(String directoryName) {
            this.directoryName = directoryName;
            return this;
        }

        public Builder setMaxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public DiskCacheConfig build() {
            return new DiskCacheConfig(this);
        }
    }
}
