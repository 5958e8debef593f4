// Stand-in for lzy ImagePicker (com.lzy.imagepicker.bean.ImageItem): one picked image (or video), by
// path, with what the app reads of it: name, size in bytes, width, height, MIME type, time added.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String path;
    public String name;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;
}
