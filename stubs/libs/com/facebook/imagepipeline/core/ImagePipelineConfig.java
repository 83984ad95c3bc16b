// Stand-in for Fresco (com.facebook.imagepipeline.core.ImagePipelineConfig): the settings Fresco.initialize
// hands to the Glide-backed loader.
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class ImagePipelineConfig {
    public final Supplier<MemoryCacheParams> bitmapMemoryCacheParamsSupplier;
    public final DiskCacheConfig mainDiskCacheConfig;
    public final Bitmap.Config bitmapsConfig;
    public final boolean downsampleEnabled;

    private ImagePipelineConfig(Builder b) {
        // An unset memory supplier or disk config stays null here, where Fresco substitutes its
        // own defaults.
        bitmapMemoryCacheParamsSupplier = b.memoryParams;
        mainDiskCacheConfig = b.diskConfig;
        bitmapsConfig = b.bitmapsConfig;
        downsampleEnabled = b.downsample;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored and may be null in this stub; Fresco's builder requires a
        // non-null one.
        return new Builder();
    }

    public static class Builder {
        private Supplier<MemoryCacheParams> memoryParams;
        private DiskCacheConfig diskConfig;
        private Bitmap.Config bitmapsConfig = Bitmap.Config.ARGB_8888;
        private boolean downsample;

        public Builder setBitmapMemoryCacheParamsSupplier(Supplier<MemoryCacheParams> supplier) {
            memoryParams = supplier;
            return this;
        }

        public Builder setMainDiskCacheConfig(DiskCacheConfig config) {
            diskConfig = config;
            return this;
        }

        public Builder setBitmapsConfig(Bitmap.Config config) {
            bitmapsConfig = config;
            return this;
        }

        public Builder setDownsampleEnabled(boolean enabled) {
            downsample = enabled;
            return this;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(this);
        }
    }
}
