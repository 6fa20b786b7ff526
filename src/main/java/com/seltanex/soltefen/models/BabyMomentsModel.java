/*
 * Per-baby moment list together with its picture, video and text counts.
 */
package com.seltanex.soltefen.models;

import androidx.annotation.NonNull;

import java.util.List;

public class BabyMomentsModel {
    public int pictures_count;
    public int videos_count;
    public int texts_count;
    public List<NMoment> list;

    @Override
    @NonNull
    public String toString() {
        return "BabyMomentsModel{" +
                "pictures_count=" + pictures_count +
                ", videos_count=" + videos_count +
                ", texts_count=" + texts_count +
                ", list=" + list +
                '}';
    }

    public boolean hasData(){
        // Any picture or video counts, but texts count only above one. For example, 0, 0, 1 gives
        // false, while 0, 0, 2 gives true.
        return pictures_count != 0 || videos_count != 0 || texts_count > 1;
    }
}
