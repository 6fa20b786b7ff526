/*
 * Static helpers for moment ids and activity state. UUID-shaped ids are handled as client-side
 * ids. The set conversion resolves them to server ids through the moment factory, and the upload
 * check reports them as not yet uploaded.
 */
package com.seltanex.soltefen.views.album.dataHelper;

import android.app.Activity;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.widgets.THToast;

import java.util.HashSet;
import java.util.Iterator;

public class DataProcessHelper {

    public static HashSet<String> coverClientMomentIdToMomentId(HashSet<String> selectedIds) {
        HashSet<String> newHashSet = new HashSet<>();
        // A null input yields a new empty set, never null.
        if (selectedIds == null) {
            return newHashSet;
        }
        Iterator<String> iterator = selectedIds.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            // Ids that aren't UUIDs pass through unchanged. A UUID is looked up as a client id and
            // kept as the moment's id only when a moment is found and it isn't local, so local or
            // unknown ones are dropped.
            if (!StringHelper.isUUID(next)) {
                newHashSet.add(next);
            } else {
                NMoment data = NMomentFactory.getInstance().getDataByClientId(next, false);
                if (data != null && !data.isLocal())
                    newHashSet.add(data.id);
            }
        }
        return newHashSet;
    }

    /**
     * Whether results may still be delivered to the activity: it exists and is neither finishing
     * nor destroyed.
     */
    public static boolean checkActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Returns false for a UUID-shaped id and true for anything else. The prompt toast appears only
     * when enableToast is set.
     */
    public static boolean isUploaded(String momentId, boolean enableToast) {
        if(StringHelper.isUUID(momentId)){
            if(enableToast) THToast.show(R.string.prompt_uploading);
            return false;
        }
        return true;
    }

}
