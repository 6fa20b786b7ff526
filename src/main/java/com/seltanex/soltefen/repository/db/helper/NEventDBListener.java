/*
 * The same three callbacks for NEvents records: add and update pass the object, delete only its
 * id.
 */
package com.seltanex.soltefen.repository.db.helper;

import com.seltanex.soltefen.models.NEvents;

public interface NEventDBListener {
    void onDataAddToDB(NEvents event);
    void onDataUpdateInDB(NEvents event);
    void onDataDeleteFromDB(String event_id);
}
