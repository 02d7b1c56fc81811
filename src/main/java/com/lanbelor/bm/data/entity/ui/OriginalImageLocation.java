package com.lanbelor.bm.data.entity.ui;

import java.io.Serializable;

/**
 * Screen position and size of a thumbnail, handed to ViewImageActivity_ as an extra so the large
 * image can open from where the thumbnail stands.
 */
public class OriginalImageLocation implements Serializable {
    public int x;
    public int y;
    public int width;
    public int height;

    public OriginalImageLocation(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
