/*
 * Forwards each lookup by name, unchanged, to the resources package's singleton, using the method
 * names the image pager calls. Both classes are held as process-wide singletons.
 */
package com.ixvirex.sdk.feedback.util;

import android.content.Context;

/**
 * The names the image pager uses for the lookups by name of
 * {@link com.ixvirex.sdk.feedback.resources.ResourceUtils}, which does the work.
 */
public class ResourceUtils {

    private static ResourceUtils instance = null;
    private final com.ixvirex.sdk.feedback.resources.ResourceUtils resources;

    private ResourceUtils(Context context) {
        resources = com.ixvirex.sdk.feedback.resources.ResourceUtils.getInstance(context);
    }

    /**
     * Synchronized so that threads racing on the first call share one instance; the context passed
     * on later calls is ignored.
     */
    public static synchronized ResourceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceUtils(context);
        }
        return instance;
    }

    public int getId(String name) {
        return resources.getId(name);
    }

    public int getDrawableId(String name) {
        return resources.getDrawable(name);
    }

    public int getLayoutId(String name) {
        return resources.getLayout(name);
    }

    public int getStyleId(String name) {
        return resources.getStyle(name);
    }

    public int getDimenId(String name) {
        return resources.getDimen(name);
    }
}
