/*
 * Holds one baby's uploaded moments together with a space figure.
 */
package com.seltanex.soltefen.views.my_info.clear.model;

import com.seltanex.soltefen.models.NMomentUploaded;

import java.util.List;

public class DiskClearBean {
    public long babyId;
    public double space;
    public List<NMomentUploaded> data;

    /**
     * Returns -1 when data is null, so a missing list can be told apart from an empty one, which
     * gives 0.
     */
    public long getDataCount() {
        if(data!=null)
            return data.size();
        return -1;
    }
}
