/*
 * Pluggable image loader that draws the image at imageUri into an ImageView, either resized to a
 * width and height or as a placeholder-backed thumbnail.
 */
package com.ixvirex.sdk.feedback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri imageUri);

    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri imageUri);
}
