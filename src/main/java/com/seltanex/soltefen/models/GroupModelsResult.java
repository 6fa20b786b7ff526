/*
 * Holds one page of groups; init runs GroupModel.init on each group, which also caches it.
 */
package com.seltanex.soltefen.models;

import java.util.List;

public class GroupModelsResult {
    public String next_since;
    public boolean next;
    public List<GroupModel> list;
    public void init(){
        if(list != null){
            for (GroupModel model : list) {
                model.init();
            }
        }
    }
}
