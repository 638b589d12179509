/*
 * Looks up Android resource IDs by name at run time through one shared instance, with each typed
 * getter passing its resource type to a single lookup that logs an error when nothing matches.
 */
package com.ixvirex.sdk.feedback.resources;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

public class ResourceUtils {

	private static ResourceUtils instance = null;
	private Resources resources;
	private String packageName;

	private ResourceUtils(Context context) {
		this.resources = context.getResources();
		this.packageName = context.getPackageName();
	}
	
	/**
	 * The first call fixes the application context's resources and package name, so the Context
	 * passed on later calls is ignored.
	 */
	public static synchronized ResourceUtils getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceUtils(context.getApplicationContext());
		}
		return instance;
	}

	public int getId(String name) {
		return getResourceId(name, "id");
	}

	public int getDrawable(String name) {
		return getResourceId(name, "drawable");
	}

	public int getLayout(String name) {
		return getResourceId(name, "layout");
	}

	public int getStyle(String name) {
		return getResourceId(name, "style");
	}

	public int getString(String name) {
		return getResourceId(name, "string");
	}

	public int getColor(String name) {
		return getResourceId(name, "color");
	}

	public int getDimen(String name) {
		return getResourceId(name, "dimen");
	}

	private int getResourceId(String name, String type) {
		// Yields 0 when the app package has no resource of this name and type, and callers receive
		// that 0 unchanged.
		int id = resources.getIdentifier(name, type, packageName);

		if (id == 0) {
			Log.e("ResourceUtils", "getRes(" + name + "/ " + type + ")");
			Log.e("ResourceUtils",
							"Error getting resource. Make sure you have copied all resources (res/) from SDK to your project. ");
		}

		return id;
	}
}
