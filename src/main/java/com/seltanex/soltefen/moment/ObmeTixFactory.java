package com.seltanex.soltefen.moment;

import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;

/**
 * The time-capsule (future letter) operations under the names the letter screens use: create a
 * new local capsule, save or delete it in the local store, and turn its rich content into the
 * server's string form and back. The work is ObmeTixHelper's.
 */
public final class ObmeTixFactory {

    private ObmeTixFactory() {
    }

    /** A new local capsule of the current baby with empty content. */
    public static ObmeTix createNewObmeTix() {
        return ObmeTixHelper.createCapsule();
    }

    /** A new local capsule of the given mail type, addressed to the family, readable now. */
    public static ObmeTix createNewObmeTix(String mailType, String title) {
        return ObmeTixHelper.createCapsuleWithMailType(mailType, title);
    }

    public static boolean saveObmeTix(ObmeTix obmeTix) {
        return ObmeTixHelper.saveCapsule(obmeTix);
    }

    public static void deleteObmeTix(String id) {
        ObmeTixHelper.deleteCapsuleById(id);
    }

    /** The content as the JSON string sent to the server (a trailing text block is added). */
    public static String parseCapsuleServerModelForObmeTix(CapsuleServerModel model) {
        return ObmeTixHelper.serializeCapsule(model);
    }

    public static CapsuleServerModel parseStringToCapsuleServerModel(String str) {
        return ObmeTixHelper.parseCapsule(str);
    }
}
