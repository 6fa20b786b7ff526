/*
 * Queues a BabyCount for the offline store by submitting a Runnable to BackTaskEngine that calls
 * BabyCountOfflineDBA.addData, so the caller does not perform the write itself.
 */
package com.seltanex.soltefen.helper;

import com.seltanex.soltefen.db.dba.BabyCountOfflineDBA;
import com.seltanex.soltefen.models.BabyCount;

import velvenor.freedom.os.executor.BackTaskEngine;

public class SaveOfflineDataHelper
{
    public static void saveBabyCount(final BabyCount babyCount)
    {
        BackTaskEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                BabyCountOfflineDBA.getInstance().addData(babyCount);
            }
        });
    }
}
