/*
 * Base class for every rich editor item, stored through ORMLite in the "whisper" table as an
 * NMoment. The no-arg constructor creates a new local item stamped with the current baby, the
 * current user and the present time. The copy constructor hands everything to NMoment.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.data;

import com.j256.ormlite.table.DatabaseTable;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;

import java.util.Date;
import java.util.UUID;

@DatabaseTable(tableName = "whisper")
public class RichMetaDataModel extends NMoment{

    public RichMetaDataModel()
    {
        super();
        state = null;
        // One random UUID string serves as both id and client_id.
        id = client_id = UUID.randomUUID().toString();
        baby_id = BabyProvider.getInstance().getCurrentBabyId();
        user_id = UserProvider.getUserId();
        isLocal = true;
        created_at = new Date();
        taken_at_gmt = System.currentTimeMillis();
        isLocal = true;
        isForceCreate = true;
    }

    public RichMetaDataModel(NMoment item)
    {
        super(item);
    }
}
