// Stand-in for the Android Image Cropper library's CropImage (not served by the registries here).
// Picking uses the system's ACTION_GET_CONTENT image/* (result 200); "cropping" keeps the whole picture:
// start(activity) runs CropImageActivity, which hands the picked uri back at once (result 203).
// Manifest: <activity android:name="com.theartofdev.edmodo.cropper.CropImageActivity" android:theme="@android:style/Theme.NoDisplay" />
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CropImage {

    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    public static void startPickImageActivity(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, PICK_IMAGE_CHOOSER_REQUEST_CODE);
    }

    public static Uri getPickImageResultUri(Context context, Intent data) {
        // Unlike the library, whose chooser also offers the camera and, on a null intent, returns
        // the camera capture uri, this stub uses only ACTION_GET_CONTENT and gives null for a null
        // intent.
        return data == null ? null : data.getData();
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult(data.getData());
    }

    public static class ActivityBuilder {

        private final Uri uri;
        private CropImageView.Guidelines guidelines;
        private boolean multiTouchEnabled;

        ActivityBuilder(Uri uri) {
            this.uri = uri;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            this.multiTouchEnabled = multiTouchEnabled;
            return this;
        }

        /**
         * The guidelines and multi-touch extras are sent but CropImageActivity ignores them and
         * shows no crop screen.
         */
        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class).setData(uri)
                    .putExtra("guidelines", guidelines == null ? null : guidelines.name())
                    .putExtra("multi_touch_enabled", multiTouchEnabled);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static class ActivityResult {

        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
