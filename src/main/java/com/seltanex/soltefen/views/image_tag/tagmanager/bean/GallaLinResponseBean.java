package com.seltanex.soltefen.views.image_tag.tagmanager.bean;

import java.util.List;

/**
 * Wraps a list of memory entries, and init runs each non-null entry's init so that its moments are
 * prepared.
 */
public class GallaLinResponseBean {
    public List<GallaLinBean> list;

    public void init() {
        if(list != null && !list.isEmpty()) {
            for(GallaLinBean obj : list) {
                if(obj != null) {
                    obj.init();
                }
            }
        }
    }
}
