/*
 * Callback for growth events being added to, updated in or deleted from the database.
 */
package com.seltanex.soltefen.db.helper;

import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;

public interface GrowthDBListener {

	void onDataUpdateInDB(GrowthEvent event);

	void onDataAddToDB(GrowthEvent event);

	void onDataDeleteFromDB(String event_id);

}
