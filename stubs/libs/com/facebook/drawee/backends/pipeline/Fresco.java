// Stand-in for Fresco (com.facebook.drawee.backends.pipeline.Fresco): images are loaded by Glide 4;
// initialize() carries the memory/disk cache sizes, bitmap config and downsampling over to Glide.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {
    public static void initialize(Context context, ImagePipelineConfig config) {
        GlideBuilder builder = new GlideBuilder();
        if (config.bitmapMemoryCacheParamsSupplier != null) {
            // Reads the supplier once and uses only maxCacheSize; Fresco itself polls the supplier
            // again over time and applies the other limits too.
            builder.setMemoryCache(new LruResourceCache(config.bitmapMemoryCacheParamsSupplier.get().maxCacheSize));
        }
        DiskCacheConfig disk = config.mainDiskCacheConfig;
        if (disk != null) {
            builder.setDiskCache(new DiskLruCacheFactory(disk.baseDirectory.getPath(), disk.directoryName, disk.maxCacheSize));
        }
        RequestOptions options = new RequestOptions().format(config.bitmapsConfig == Bitmap.Config.RGB_565
                ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
        if (!config.downsampleEnabled) options = options.downsample(DownsampleStrategy.NONE);
        Glide.init(context, builder.setDefaultRequestOptions(options));
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
