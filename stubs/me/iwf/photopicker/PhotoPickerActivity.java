// Stand-in replacement for the me.iwf photopicker library: its picker screen. It reuses the
// com.vincent.filepicker stand-in's grid and returns plain paths under PhotoPicker.KEY_SELECTED_PHOTOS.
package me.iwf.photopicker;

import android.content.Intent;

import com.vincent.filepicker.activity.ImagePickActivity;

import java.util.ArrayList;

/**
 * Grid picker of local images, up to PhotoPicker's photo count; GIFs only when setShowGif(true).
 */
public class PhotoPickerActivity extends ImagePickActivity {

    @Override
    protected String maxNumberKey() {
        return PhotoPicker.EXTRA_MAX_COUNT;
    }

    @Override
    protected String columnsKey() {
        return PhotoPicker.EXTRA_GRID_COLUMN;
    }

    @Override
    protected String showGifKey() {
        return PhotoPicker.EXTRA_SHOW_GIF;
    }

    @Override
    protected boolean showGifDefault() {
        return false;
    }

    @Override
    protected String cameraKey() {
        // This picker is never asked for a camera button.
        return "";
    }

    @Override
    protected Intent resultData(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths);
        return data;
    }
}
