// Stand-in for the PhotoPicker library's PhotoPreview, not the library: start() opens PhotoPagerActivity, which pages through the photos and returns them unchanged.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPreview {

    public final static int REQUEST_CODE = 666;

    final static String EXTRA_CURRENT_ITEM = "current_item";
    final static String EXTRA_PHOTOS = "photos";
    final static String EXTRA_SHOW_TOOLBAR = "show_toolbar";

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    /**
     * Unlike the library's builder, this one has no setShowDeleteButton option.
     */
    public static class PhotoPreviewBuilder {
        private ArrayList<String> photos = new ArrayList<>();
        private int currentItem;
        private boolean showToolbar = true;

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            this.photos = photos == null ? new ArrayList<String>() : new ArrayList<>(photos);
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        /** The toolbar here only shows "n/m". */
        public PhotoPreviewBuilder setShowToolbar(boolean showToolbar) {
            this.showToolbar = showToolbar;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPagerActivity.class);
            intent.putStringArrayListExtra(EXTRA_PHOTOS, photos);
            intent.putExtra(EXTRA_CURRENT_ITEM, currentItem);
            intent.putExtra(EXTRA_SHOW_TOOLBAR, showToolbar);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
