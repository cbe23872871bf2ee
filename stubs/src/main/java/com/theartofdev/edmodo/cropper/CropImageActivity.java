// Stand-in for the Android Image Cropper library's crop screen (not served by the registries here).
// No cropping UI: it returns the picture's uri (the intent's data) at once, as the result data's uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().setData(getIntent().getData()));
        }
        finish();
    }
}
