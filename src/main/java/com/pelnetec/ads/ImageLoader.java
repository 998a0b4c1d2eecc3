/*
 * Wraps the universal-image-loader singleton in one lazily created, app-wide instance. The create,
 * get and from methods all return that same instance, and load and loadImage both display a url
 * into an ImageView with one shared option set.
 */
package com.pelnetec.ads;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 广告图片加载：交给 universal-image-loader（首次使用时按默认配置初始化），内存与磁盘缓存。
 */
public final class ImageLoader {
    /**
     * Volatile, so the double-checked locking in getInstance gives other threads a fully built
     * instance.
     */
    public static volatile ImageLoader instance;

    public final com.nostra13.universalimageloader.core.ImageLoader loader;
    public final DisplayImageOptions options;

    private ImageLoader(Context context) {
        loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // The library is set up only if nothing else has done so, and it is given the application
        // context rather than the caller's context.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        // Both memory and disk caching are on, so each url is fetched once and reused from the
        // cache afterwards.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * Only the first call's context is used to build the instance; contexts passed to later calls
     * are ignored.
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context);
                }
            }
        }
        return instance;
    }

    public static ImageLoader create(Context context) {
        return getInstance(context);
    }

    public static ImageLoader get(Context context) {
        return getInstance(context);
    }

    public static ImageLoader from(Context context) {
        return getInstance(context);
    }

    public final void load(ImageView imageView, String url) {
        loader.displayImage(url, new ImageViewWrapper(imageView), options);
    }

    public final void loadImage(ImageView imageView, String url) {
        load(imageView, url);
    }
}
