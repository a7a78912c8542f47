package com.telvarix.xuntou.controller;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.telvarix.xuntou.R;
import com.telvarix.xuntou.XTApplication;
import com.telvarix.xuntou.util.PathUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.io.IOException;

/**
 * Static wrapper over the Universal Image Loader singleton. init must run before any display or
 * load call, because ImageLoader throws when used before configuration.
 */
public class UILController {

    private static final int THREAD_POOL_SIZE = 6;
    private static final int FADE_IN_TIME_MILLS = 100;
    /**
     * Share of the app's maximum heap given to the memory cache; UIL only accepts values from 1 to
     * 99.
     */
    private static final int MEMORY_CACHE_SIZE_PERCENTAGE = 15;
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes, the size limit for the LRU disk cache.
     */
    private static final int MAX_DISK_CACHE_SIZE = 100 * 1024 * 1024;// 默认100MB

    /**
     * Plain static flag that turns repeat init calls into no-ops; it does not guard against two
     * threads calling init at once.
     */
    private static boolean afterInit;

    public static void init() {
        if (!afterInit) {
            ImageLoaderConfiguration config = initUILConfig();
            ImageLoader.getInstance().init(config);
            afterInit = true;
        }
    }

    private static ImageLoaderConfiguration initUILConfig() {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(XTApplication.getXtApplication());

        // 线程池内加载的数量
        config.threadPoolSize(THREAD_POOL_SIZE);
        // 当前线程优先级
        config.threadPriority(Thread.NORM_PRIORITY);
        // 加载显示图片队列进程
        config.tasksProcessingOrder(QueueProcessingType.FIFO);

        // Keeps one decoded size per URI in memory. The same image shown in two view sizes is
        // decoded again rather than held twice.
        config.denyCacheImageMultipleSizesInMemory();
        // 内存缓存按比例使用
        config.memoryCacheSizePercentage(MEMORY_CACHE_SIZE_PERCENTAGE);

        // 优先使用限制大小的磁盘缓存，创建失败时退回无限制缓存
        try {
            // Both caches use the same directory and MD5 file names, so files written by either
            // one stay readable after the fallback.
            config.diskCache(new LruDiscCache(new File(PathUtils.externalPictures()), new Md5FileNameGenerator(), MAX_DISK_CACHE_SIZE));
        } catch (IOException e) {
            config.diskCache(new UnlimitedDiscCache(new File(PathUtils.externalPictures())));
            config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        }

        // 配置显示图片的选项
        config.defaultDisplayImageOptions(defaultUILOptions());

        // 日志的设置
        config.writeDebugLogs();

        return config.build();
    }

    /**
     * The three resource ids are placeholders for loading, empty URI and failure. Decoding uses
     * power-of-two subsampling: for example, a 1600 px wide source shown in a 400 px view is
     * decoded at a factor of 4, giving 400 px. RGB_565 uses 2 bytes per pixel and drops the alpha
     * channel, so transparent areas do not render as transparent.
     */
    private static DisplayImageOptions createUILOptions(int loadingRes, int emptyForUri, int failRes) {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();

        // 在加载图片时显示的图片
        options.showImageOnLoading(loadingRes);
        // image/uri为空的时候显示的图片
        options.showImageForEmptyUri(emptyForUri);
        // 图片加载失败时显示的图片
        options.showImageOnFail(failRes);

        // 启用Exif信息
        options.considerExifParams(true);
        // 启用内存缓存
        options.cacheInMemory(true);
        // 启用SdCard卡的缓存
        options.cacheOnDisk(true);
        // 设置缩放到图片的类型
        options.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        // 设置图片的解码类型
        options.bitmapConfig(Bitmap.Config.RGB_565);

        return options.build();
    }

    /**
     * Builds a new options object on every call; every overload below without an options argument
     * goes through here.
     */
    public static DisplayImageOptions defaultUILOptions() {
        // 加载中、空地址、失败均显示启动图标
        return createUILOptions(R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher);
    }

    /**
     * Load and display image for given imageUri.
     */
    public static void displayImage(String imageUri, ImageView imageView, DisplayImageOptions options) {
        // Asynchronous; the placeholders from the options show until the load finishes or fails.
        ImageLoader.getInstance().displayImage(imageUri, imageView, options);
    }

    /**
     * Load and display image for given imageUri.
     *
     * @param listener
     *            {@linkplain ImageLoadingListener Listener} for image loading
     */
    public static void displayImage(String imageUri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(imageUri, imageView, options, listener);
    }

    /**
     * Load and display image for given imageUri.
     *
     * @param listener
     *            {@linkplain ImageLoadingListener Listener} for image loading
     * @param progressListener
     *            {@linkplain ImageLoadingProgressListener
     *            Listener} for image loading progress
     */
    public static void displayImage(String imageUri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener,
            ImageLoadingProgressListener progressListener) {
        ImageLoader.getInstance().displayImage(imageUri, imageView, options, listener, progressListener);
    }

    /**
     * Loads image with the given options.
     */
    public static void loadImage(String uri, DisplayImageOptions options, ImageLoadingListener listener) {
        // Asynchronous and not bound to a view; the bitmap only reaches the caller through the
        // listener.
        ImageLoader.getInstance().loadImage(uri, options, listener);
    }

    /**
     * Loads image with target size and the given options.
     */
    public static void loadImage(String uri, ImageSize targetImageSize, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(uri, targetImageSize, options, listener);
    }

    /**
     * Loads image with target size and the given options.
     *
     * @param progressListener
     *            {@linkplain ImageLoadingProgressListener
     *            Listener} for image loading progress
     */
    public static void loadImage(String uri, ImageSize targetImageSize, DisplayImageOptions options, ImageLoadingListener listener,
            ImageLoadingProgressListener progressListener) {
        ImageLoader.getInstance().loadImage(uri, targetImageSize, options, listener, progressListener);
    }

    /**
     * Blocks the calling thread until decoding ends, so keep it off the main thread. Returns null
     * when loading fails.
     */
    public static Bitmap loadImageSync(String uri, DisplayImageOptions options) {
        return ImageLoader.getInstance().loadImageSync(uri, options);
    }

    public static Bitmap loadImageSync(String uri, ImageSize targetImageSize, DisplayImageOptions options) {
        return ImageLoader.getInstance().loadImageSync(uri, targetImageSize, options);
    }

    /**
     * Load and display image for given imageUri.
     */
    public static void displayImage(String imageUri, ImageView imageView) {
        // The overloads from here on are the ones above with defaultUILOptions filled in.
        displayImage(imageUri, imageView, defaultUILOptions());
    }

    /**
     * Load and display image for given imageUri.
     *
     * @param listener
     *            {@linkplain ImageLoadingListener Listener} for image loading
     */
    public static void displayImage(String imageUri, ImageView imageView, ImageLoadingListener listener) {
        displayImage(imageUri, imageView, defaultUILOptions(), listener);
    }

    /**
     * Load and display image for given imageUri.
     *
     * @param listener
     *            {@linkplain ImageLoadingListener Listener} for image loading
     * @param progressListener
     *            {@linkplain ImageLoadingProgressListener
     *            Listener} for image loading progress
     */
    public static void displayImage(String imageUri, ImageView imageView, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        displayImage(imageUri, imageView, defaultUILOptions(), listener, progressListener);
    }

    /**
     * Loads image with the default options.
     */
    public static void loadImage(String uri, ImageLoadingListener listener) {
        loadImage(uri, defaultUILOptions(), listener);
    }

    /**
     * Loads image with target size and the default options.
     */
    public static void loadImage(String uri, ImageSize targetImageSize, ImageLoadingListener listener) {
        loadImage(uri, targetImageSize, defaultUILOptions(), listener);
    }

    /**
     * Loads image with target size and the default options.
     *
     * @param progressListener
     *            {@linkplain ImageLoadingProgressListener
     *            Listener} for image loading progress
     */
    public static void loadImage(String uri, ImageSize targetImageSize, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        loadImage(uri, targetImageSize, defaultUILOptions(), listener, progressListener);
    }

    public static Bitmap loadImageSync(String uri) {
        return loadImageSync(uri, defaultUILOptions());
    }

    public static Bitmap loadImageSync(String uri, ImageSize targetImageSize) {
        return loadImageSync(uri, targetImageSize, defaultUILOptions());
    }
}
