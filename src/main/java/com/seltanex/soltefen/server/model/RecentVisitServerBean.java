/*
 * Wraps a page of RecentVisitBean items together with the next page number.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.views.notification.beans.RecentVisitBean;

import java.util.List;

public class RecentVisitServerBean {
    public List<RecentVisitBean> list;
    public Integer nextPage;

    public boolean hasData(){
        return list != null && list.size() > 0;
    }

    /**
     * Returns the first item's id, or 0 when list is null or empty.
     */
    public long getMaxId() {
        if(hasData())
            return list.get(0).id;
        return 0;
    }
}
