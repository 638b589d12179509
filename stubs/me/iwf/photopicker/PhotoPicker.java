// Stand-in replacement for the me.iwf photopicker library: only the members this app calls.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts PhotoPickerActivity for a result. On RESULT_OK the data carries the chosen local image
 * paths, an ArrayList of String, under KEY_SELECTED_PHOTOS.
 */
public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_GRID_COLUMN = "column";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";

    private PhotoPicker() {
    }

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private final Intent mOptions = new Intent();

        PhotoPickerBuilder() {
        }

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            mOptions.putExtra(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        public PhotoPickerBuilder setGridColumnCount(int columnCount) {
            mOptions.putExtra(EXTRA_GRID_COLUMN, columnCount);
            return this;
        }

        public PhotoPickerBuilder setPopupWindowEnabled(boolean enabled) {
            // The stand-in picker shows all images in one grid, with no folder popup to switch.
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            mOptions.putExtra(EXTRA_SHOW_GIF, showGif);
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtras(mOptions);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
