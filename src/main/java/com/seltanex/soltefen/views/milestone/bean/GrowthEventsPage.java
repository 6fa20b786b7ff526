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

        // The shared cache helper is used for every event; it is a process-wide singleton, so it
        // is not closed here. An empty list touches nothing.
        if (list != null && list.size() > 0) {
            try {
                OfflineDataCacheHelper helper = OfflineDataCacheHelper.getInstance();
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).init(helper);
                }
            } catch (Exception e) {

            }
        }

    }
}
