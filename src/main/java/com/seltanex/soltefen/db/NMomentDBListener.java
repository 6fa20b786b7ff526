/*
 * Callback contract for NMoment rows being added, deleted by string id or updated.
 */
package com.seltanex.soltefen.db;

import com.seltanex.soltefen.models.NMoment;

public interface NMomentDBListener {
    void onDataAddToDB(NMoment moment);
    void onDataDeleteFromDB(String millionId);
    void onDataUpdateInDB(NMoment moment);
}
