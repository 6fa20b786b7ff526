/*
 * Holds a baby's uploaded moments and a space figure; getDataCount returns -1, not 0, when the
 * list is null.
 */
package com.seltanex.soltefen.clear.beans;

import com.seltanex.soltefen.models.NMomentUploaded;

import java.util.List;

public class DiskClearBean {
    public List<NMomentUploaded> data;
    public double space;
    public long babyId;

    public long getDataCount() {
        if(data != null) {
            return data.size();
        }

        return -1;
    }
}
