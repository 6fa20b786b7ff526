/*
 * Callback contract for a moment added to, updated in, or deleted from the local database;
 * deletion passes only a string.
 */
package com.seltanex.soltefen.db.helper;

import com.seltanex.soltefen.models.NMoment;

public interface NMomentDBListener {
    void onDataAddToDB(NMoment data);
    void onDataUpdateInDB(NMoment data);
    void onDataDeleteFromDB(String data);
}
