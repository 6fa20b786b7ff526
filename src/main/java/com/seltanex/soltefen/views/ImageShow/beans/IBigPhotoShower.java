/*
 * Contract for one item shown in the big photo viewer, giving its key, picture, video path and
 * state.
 */
package com.seltanex.soltefen.views.ImageShow.beans;

public interface IBigPhotoShower {
    String getBundleKey();
    String getPicture();
    String getVideoPath();
    String getState();
}
