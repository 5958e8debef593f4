// Stand-in for lzy ImagePicker (com.lzy.imagepicker.bean.ImageItem): one picked image, by path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String path;
}
