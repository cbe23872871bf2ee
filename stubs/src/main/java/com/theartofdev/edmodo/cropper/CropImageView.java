// Stand-in for the Android Image Cropper library's CropImageView (not served by the registries here).
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }
}
