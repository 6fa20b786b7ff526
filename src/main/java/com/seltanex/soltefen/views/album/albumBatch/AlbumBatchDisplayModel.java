/*
 * Holds selection state for a batch-edit album grid, built on the detail display model. The
 * constructor copies the old model's ids, event, baby, both lists and observable by reference, so
 * the two models share the same list objects. Selection is a set of selected ids. setSelected
 * admits only moments that DataProcessHelper reports as uploaded.
 */
package com.seltanex.soltefen.views.album.albumBatch;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;
import com.seltanex.soltefen.views.album.dataHelper.DataProcessHelper;

import java.util.HashSet;
import java.util.List;

public class AlbumBatchDisplayModel extends AlbumDetailDisplayModel {
    public boolean batchMode = false;
    public boolean setCoverMode = false;
    public List<NMoment> mCovers;
    /**
     * Stores getSelectedId values rather than moments. Any moment whose id is already in the set
     * counts as selected, and adding the same id twice leaves one entry.
     */
    public HashSet<String> mSelectedSet = new HashSet<>();

    public AlbumBatchDisplayModel(AlbumDetailDisplayModel old) {
        super();
        if(old != null) {
            babyId = old.babyId;
            eventId = old.eventId;
            mEvent = old.mEvent;
            mBaby = old.mBaby;
            mStackList = old.mStackList;
            mFlatList = old.mFlatList;
            observable = old.observable;
        }
    }

    /********************************** data edit **********************************/
    public boolean isSelected(int destPos) {
        if(mFlatList == null)
            return false;

        // The position always indexes mFlatList, whatever batchMode is, and an out-of-range
        // position throws from get.
        return isSelected(mFlatList.get(destPos));
    }
    public boolean isSelected(NMoment moment) {
        return mSelectedSet.contains(moment.getSelectedId());
    }
    public void setAllSelected(boolean selected) {
        // Outside batch mode this does nothing, so selection is left unchanged.
        if(!batchMode)
            return;

        for (NMoment nMoment : mFlatList) {
            setSelected(nMoment, selected);
        }
    }
    public void setSelected(NMoment moment, boolean selected) {
        boolean isSelected = isSelected(moment);
        // only uploaded moments can be selected
        boolean canBeSelected = DataProcessHelper.isUploaded(moment.getSelectedId(), true);
        // A request to select a moment that is not uploaded becomes a deselect, which removes its
        // id if it was present; deselecting always goes through.
        selected = canBeSelected && selected;

        if(selected) {
            if(!isSelected)
                mSelectedSet.add(moment.getSelectedId());
        }else{
            if(isSelected)
                mSelectedSet.remove(moment.getSelectedId());
        }
    }
}
