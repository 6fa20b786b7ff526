/*
 * Base model for rich editor rows, stored in the ORM table "whisper" and built on NMoment. The
 * no-arg constructor marks a new row as local and force-created. It also sets a fresh random UUID
 * as both id and client_id, the current user and baby ids, and the current time. The copy
 * constructor leaves all of this to NMoment.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.data;

import com.j256.ormlite.table.DatabaseTable;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;

import java.util.Date;
import java.util.UUID;

@DatabaseTable(tableName = "whisper")
public class RichMetaDataModel extends NMoment {
    public RichMetaDataModel() {
        state = null;
        id = client_id = UUID.randomUUID().toString();
        user_id = UserProvider.getUserId();
        baby_id = BabyProvider.getInstance().getCurrentBabyId();
        isLocal = true;
        created_at = new Date();
        taken_at_gmt = System.currentTimeMillis();
        isForceCreate = true;
    }

    // Falls back to 10001 when the id is not numeric
    public long getServerId(){
        long id = 0;
        try {
            id = Long.parseLong(getId());
        } catch (Exception e) {
            e.printStackTrace();
            id = 10001;
        }
        return id;
    }

    public RichMetaDataModel(NMoment moment) {
        super(moment);
    }
}
