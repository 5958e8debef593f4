// Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia): one picked picture or
// video: its path, size in pixels and MIME type ("image/jpeg", "video/mp4"...).
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private final String path;
    private final int width;
    private final int height;
    private final String pictureType;

    public LocalMedia(String path, int width, int height, String pictureType) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getPictureType() {
        return pictureType;
    }
}
