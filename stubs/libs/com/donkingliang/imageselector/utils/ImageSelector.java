// Stand-in for ImageSelector (com.donkingliang.imageselector, JitPack only): picks pictures through
// the system picker or camera and hands back file paths under SELECT_RESULT.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

import java.util.ArrayList;

public class ImageSelector {
    public static final String SELECT_RESULT = "select_result";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean useCamera = true;
        private boolean single;
        private boolean crop;
        private boolean circle;
        private boolean openCamera;
        private int maxSelectCount;
        private ArrayList<String> selected;

        public Builder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        public Builder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        public Builder setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public Builder setCircle(boolean circle) {
            this.circle = circle;
            return this;
        }

        /** Opens the camera straight away instead of the picture list. */
        public Builder openCamera(boolean openCamera) {
            this.openCamera = openCamera;
            return this;
        }

        public Builder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public Builder setSelected(ArrayList<String> selected) {
            this.selected = selected;
            return this;
        }

        /**
         * Crop and circle are never sent, so nothing is cropped as the library does for a single
         * picture, and useCamera only gates openCamera instead of adding a camera entry to a list.
         */
        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class)
                    .putExtra(ImageSelectorActivity.EXTRA_SINGLE, single || maxSelectCount == 1)
                    .putExtra(ImageSelectorActivity.EXTRA_OPEN_CAMERA, openCamera && useCamera)
                    .putExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, maxSelectCount);
            if (selected != null) intent.putStringArrayListExtra(ImageSelectorActivity.EXTRA_SELECTED, selected);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
