/*
 * Holds one page of growth events with a paging flag and a since string; init passes a single
 * cache helper from OfflineDataCacheHelper to each event's init, then closes it.
 */
package com.seltanex.soltefen.views.milestone.bean;

import app.offlinecache.OfflineDataCacheHelper;

import java.util.List;

public class GrowthEventsPage {
    public List<GrowthEvent> list;
    public boolean next;
    public String since;

    /**
     * 将所有的momoent加到db中。
     *
     */
    public void init() {

        if (list != null && list.size() > 0) {
            OfflineDataCacheHelper orm = null;
            try {
                orm = OfflineDataCacheHelper.getInstance();
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).init(orm);
                }
            } catch (Exception e) {

            } finally {
                // orm stays null if getInstance throws, so close runs only on a helper that was
                // actually obtained.
                if (orm != null) {
                    orm.close();
                }
            }

        }

    }
}
