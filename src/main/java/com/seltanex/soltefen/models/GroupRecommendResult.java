/*
 * Is itself the list of recommended groups, with success, babyId and paging fields added.
 */
package com.seltanex.soltefen.models;

import java.util.ArrayList;
import java.util.List;

public class GroupRecommendResult extends ArrayList<GroupModel> {
    public boolean isSuccess;
    public String babyId;
    public Integer next_page;

    public boolean isValidData() {
        return isSuccess || getData() != null;
    }

    public void appendData(List<GroupModel> tmpList) {
        if(getData() == null){
        }
        if (tmpList != null) {
            getData().addAll(tmpList);
        }
    }

    public int getSize() {
        return getData() == null ? 0 : getData().size();
    }

    /**
     * Returns this list itself, so appendData adds into the result and getSize is its element
     * count.
     */
    public List<GroupModel> getData() {
        return this;
    }

    /**
     * Runs GroupModel.init on each group, which caches it.
     */
    public void init(){
        for (GroupModel model : this) {
            model.init();
        }
    }
}
