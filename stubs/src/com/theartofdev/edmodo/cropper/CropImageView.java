// Stand-in for Android-Image-Cropper's CropImageView: only its option enums, which CropImage takes.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {ON}

    public enum CropShape {RECTANGLE}
}
