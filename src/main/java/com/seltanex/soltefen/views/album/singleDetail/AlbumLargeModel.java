/*
 * Holds what the single-picture pager needs for one album: the display model, the baby id with an
 * optionally cached baby, and the list of moments shown as pages. The baby is looked up by id the
 * first time it is needed if none was passed in.
 */
package com.seltanex.soltefen.views.album.singleDetail;

import android.support.annotation.NonNull;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;

import java.util.ArrayList;
import java.util.List;

//同一个相册的对象
public class AlbumLargeModel {
    @NonNull
    public AlbumDetailDisplayModel model;

    public long babyId;
    public Baby mBaby;

    @NonNull
    public List<NMoment> mData = new ArrayList<>();

    public AlbumLargeModel() {
    }

    public AlbumLargeModel(@NonNull AlbumDetailDisplayModel model, long babyId, Baby baby, @NonNull List<NMoment> data) {
        this.model = model;
        this.babyId = babyId;
        this.mBaby = baby;
        this.mData = data;
    }

    /**
     * Fetches the baby from the provider on the first call when none was cached, and keeps it; if
     * no baby can be found, the model is treated as a buddy and true is returned.
     */
    public boolean isBuddy() {
        if (mBaby == null) {
            mBaby = BabyProvider.getInstance().getBabyById(babyId);
        }
        if (mBaby != null) {
            return mBaby.isBuddy();
        } else {
            return true;
        }
    }

    /**
     * Null-tolerant count of moments; the activity treats zero as nothing to show and finishes.
     */
    public int size() {
        return mData == null ? 0 : mData.size();
    }
}
