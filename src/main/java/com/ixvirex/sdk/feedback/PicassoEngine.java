package com.ixvirex.sdk.feedback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The default image engine (the name the feedback module uses for it); it loads with Glide.
 */
class PicassoEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri imageUri) {
        // Fits the image inside resizeX by resizeY, keeping its aspect ratio, so none of it is cut
        // off.
        Glide.with(context).load(imageUri).override(resizeX, resizeY).fitCenter().into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri imageUri) {
        // Square thumbnail cropped to fill; the placeholder shows until the load finishes.
        Glide.with(context).load(imageUri).placeholder(placeholder).override(resize, resize).centerCrop()
                .into(imageView);
    }
}
