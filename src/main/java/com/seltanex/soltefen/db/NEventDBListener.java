/*
 * Callback contract for NEvents rows being added, deleted by string id or updated.
 */
package com.seltanex.soltefen.db;

import com.seltanex.soltefen.models.NEvents;

public interface NEventDBListener {
    void onDataAddToDB(NEvents event);
    void onDataDeleteFromDB(String millionId);
    void onDataUpdateInDB(NEvents event);
}
