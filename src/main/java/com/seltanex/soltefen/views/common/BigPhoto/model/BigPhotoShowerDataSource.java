/*
 * Pairs a list of IBigPhotoShower items with an int index; the constructor stores both references
 * as given, without checks.
 */
package com.seltanex.soltefen.views.common.BigPhoto.model;

import java.util.List;

public class BigPhotoShowerDataSource {
    public int index;
    public List<IBigPhotoShower> data;
    public BigPhotoShowerDataSource(int index, List<IBigPhotoShower> data) {
        this.index = index;
        this.data = data;
    }
}
