package com.velvoza.biz.velvoza.view;

import android.app.Application;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.velvoza.biz.velvoza.R;

import java.util.HashMap;

/**
 * The instance field is set in onCreate, so it is only reachable once the application object is
 * created.
 */
public class ApplicationController extends Application {

	/**
	 * Log tag
	 */
	public static final String TAG = ApplicationController.class.getSimpleName();

	private static String trackingId = "-XXXXX-Y";

	public static int counter = 0;

	private static ApplicationController instance = null;

	HashMap trackers;

	public ApplicationController() {
		// The trackers map starts empty in the constructor.
		trackers = new HashMap();

	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Overwrites the field initialiser whenever the application is created.
		trackingId = "UA-XXXXXXXX-X";
		ApplicationController.instance = this;

		com.a.a.c.h.b(getApplicationContext( ), "UniversalImageLoader/Cache");

		// Create global configuration and initialize ImageLoader with this
		// configuration
		d_2 defaultOptions = new f_2( ).a(R.drawable.placeholder).a(true).b(true).a(com.a.a.b.a.e.EXACTLY).a( );

		// Runs once per process, in Application.onCreate, before any activity is created.
		g_2.a( ).a(
				new com.a.a.b.j(getApplicationContext( )).a(5).b(Thread.NORM_PRIORITY - 1).a( ).a(new com.a.a.a.b.a.d( ))
						.a(new com.a.a.a.b.a.b(10 * 1024 * 1024))
						.a(new com.a.a.a.a.b.b( )).a(defaultOptions).b( )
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
