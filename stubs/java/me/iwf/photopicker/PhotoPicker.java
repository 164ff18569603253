// Stand-in for the PhotoPicker library, not the library: start() opens PhotoPickerActivity, which asks the system picker (ACTION_GET_CONTENT image/*) and returns local file paths.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPicker {

    public final static int REQUEST_CODE = 233;
    public final static String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    /** With crop on, the result comes back under this request code with the path in EXTRA_CROP_PATH. */
    final static int CROP_REQUEST_CODE = 101;
    final static String EXTRA_CROP_PATH = "CAMEAR_PATH";
    final static String EXTRA_MAX_COUNT = "MAX_COUNT";
    final static String EXTRA_CROP = "CROP";
    final static String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private int photoCount = 9;
        private boolean crop;
        private ArrayList<String> selected = new ArrayList<>();

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /** The system picker decides itself whether it offers the camera. */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        /** There is no in-picker preview in this stand-in. */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        /** Photos already chosen; the result holds them followed by the new ones. */
        public PhotoPickerBuilder setSelected(ArrayList<String> selected) {
            this.selected = selected == null ? new ArrayList<String>() : new ArrayList<>(selected);
            return this;
        }

        /** The chosen picture is returned as it is (no cropping here), as requestCode 101 / "CAMEAR_PATH". */
        public PhotoPickerBuilder setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public PhotoPickerBuilder setCropXY(int x, int y) {
            return this;
        }

        public PhotoPickerBuilder setCropColors(int toolbarColor, int statusBarColor) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, crop ? 1 : photoCount);
            intent.putExtra(EXTRA_CROP, crop);
            intent.putStringArrayListExtra(EXTRA_ORIGINAL_PHOTOS, crop ? new ArrayList<String>() : selected);
            activity.startActivityForResult(intent, crop ? CROP_REQUEST_CODE : REQUEST_CODE);
        }
    }
}
