// Stand-in for Android-Image-Cropper's CropImageView: only its option enums, as the crop screen is not part of this build.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {ON}

    public enum CropShape {RECTANGLE}
}
