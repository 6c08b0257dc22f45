/*
 * Application subclass that, when the process starts, stores itself in a static field and sets up
 * the shared Universal Image Loader instance before any activity uses it. By default every image
 * request shows a placeholder while loading, is cached in memory and on disk and is scaled
 * exactly; loading runs on five threads just below normal priority, and disk cache files are named
 * by MD5 hash.
 */
package com.velvoza.biz.velvoza.view;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.velvoza.biz.velvoza.R;

import java.util.HashMap;

public class ApplicationController extends Application {

	/**
	 * Log tag
	 */
	public static final String TAG = ApplicationController.class.getSimpleName();

	private static String trackingId = "-XXXXX-Y";

	public static int counter = 0;

	/**
	 * Assigned in onCreate and null until then.
	 */
	private static ApplicationController instance = null;

	HashMap trackers;

	public ApplicationController() {
		trackers = new HashMap();

	}

	@Override
	public void onCreate() {
		super.onCreate();
		trackingId = "UA-XXXXXXXX-X";
		ApplicationController.instance = this;

		StorageUtils.getOwnCacheDirectory(getApplicationContext( ), "UniversalImageLoader/Cache");

		// Create global configuration and initialize ImageLoader with this
		// configuration
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder( ).showImageOnLoading(R.drawable.placeholder).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build( );

		// init has to run before any ImageLoader display call. memoryCache is set twice; the
		// builder keeps the last value, a 10 MB LRU cache.
		ImageLoader.getInstance( ).init(
				new ImageLoaderConfiguration.Builder(getApplicationContext( )).threadPoolSize(5).threadPriority(Thread.NORM_PRIORITY - 1).denyCacheImageMultipleSizesInMemory( ).memoryCache(new WeakMemoryCache( ))
						.memoryCache(new LruMemoryCache(10 * 1024 * 1024))
						.diskCacheFileNameGenerator(new Md5FileNameGenerator( )).defaultDisplayImageOptions(defaultOptions).build( )
		);

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory( );
	}

	@Override
	public void onTerminate() {
		super.onTerminate( );
	}

}
