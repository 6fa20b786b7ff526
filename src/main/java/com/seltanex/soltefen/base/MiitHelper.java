package com.seltanex.soltefen.base;

import android.content.Context;

/**
 * Reads the device's OAID, the anonymous advertising id of China's MIIT (MSA) scheme, and hands
 * it to an {@link AppIdsUpdater}. The vendor MSA SDK that supplies the id is not part of this
 * build, so no OAID can be read: {@link #getDeviceIds} reports an empty id, once, so that work
 * waiting for the id (the statistics start-up) still goes on.
 */
public class MiitHelper {

    /** Told the OAID once it is known ("" when the device gives none). */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    private final AppIdsUpdater mUpdater;

    public MiitHelper(AppIdsUpdater updater) {
        mUpdater = updater;
    }

    public void getDeviceIds(Context context) {
        if (mUpdater != null) {
            mUpdater.OnIdsAvalid("");
        }
    }
}
