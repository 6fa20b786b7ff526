/*
 * Callbacks for GrowthEvent database changes: adds and updates pass the event, deletions only its
 * id.
 */
package com.seltanex.soltefen.repository.db.helper;

import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;

public interface GrowthDBListener {
    void onDataAddToDB(GrowthEvent event);
    void onDataUpdateInDB(GrowthEvent event);
    void onDataDeleteFromDB(String event_id);
}
