// Stand-in for lzy ImagePicker (com.lzy.imagepicker.view.CropImageView): only the crop frame
// shapes the app names.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
