/*
 * Base of every rich editor row, mapped by ORMLite to the whisper table. The no-argument
 * constructor creates a new local item with a random UUID as both id and client id, the session
 * user, the current baby, and timestamps of now. The copy constructor defers to NMoment.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.data;

import com.seltanex.soltefen.models.NMoment;

import java.util.Date;
import java.util.UUID;

import com.j256.ormlite.table.DatabaseTable;

import app.babies.BabyCache;
import app.babies.UserSession;

@DatabaseTable(tableName = "whisper")
public class RichMetaDataModel extends NMoment {

    public RichMetaDataModel() {
        super();
        this.state = null;
        this.id = this.client_id = UUID.randomUUID().toString();
        this.user_id = UserSession.getUserId();
        this.baby_id = BabyCache.getInstance().getCurrentBabyId();
        this.isLocal = true;
        this.created_at = new Date();
        this.taken_at_gmt = System.currentTimeMillis();
        this.isForceCreate = true;
    }
    public RichMetaDataModel(NMoment source) {
        super(source);
    }

    /**
     * An id made by the no-argument constructor is a UUID, which is not numeric. Parsing then
     * fails, the stack trace is printed, and 10001 is returned.
     */
    public long getServerId(){
        long serverId = 10001;      // fallback when the id is not numeric
        try {
            serverId = Long.parseLong(getId());
        }catch (Exception e){
            e.printStackTrace();
        }
        return serverId;
    }
}
