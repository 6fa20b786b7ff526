/*
 * Callback for NEvents being added to, updated in or deleted from the database.
 */
package com.seltanex.soltefen.db.helper;

import com.seltanex.soltefen.models.NEvents;

public interface NEventDBListener {
    void onDataUpdateInDB(NEvents event);
    void onDataAddToDB(NEvents event);
    void onDataDeleteFromDB(String event_id);
}
