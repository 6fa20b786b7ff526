/*
 * Holds one page of RecentVisitBean entries and a nullable next page number.
 */
package com.seltanex.soltefen.repository.server.model;

import com.seltanex.soltefen.views.notification.beans.RecentVisitBean;

import java.util.List;

public class RecentVisitServerBean {
    public List<RecentVisitBean> list;
    public Integer nextPage;

    public boolean hasData() {
        return list != null && list.size() > 0;
    }

    public long getMaxId() {
        // Returns the first entry's id, or 0 for a null or empty list.
        return hasData() ? list.get(0).id : 0;
    }
}
