/*
 * Holds a list of photo-viewer items together with the position at which viewing should start.
 */
package com.seltanex.soltefen.views.ImageShow.beans;

import java.util.List;

public class BigPhotoShowerDataSource {
    public int index;
    public List<IBigPhotoShower> data;

    public BigPhotoShowerDataSource(int initialPosition, List<IBigPhotoShower> list) {
        this.index = initialPosition;
        this.data = list;
    }
}
