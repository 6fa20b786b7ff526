/*
 * Singleton front for system notifications. It reads the current notification directly through
 * SystemNotificationDBA and hands read-marking to work on other threads. Deletion runs once on the
 * caller's thread and then once more through ThreadHelper.runOnPrimeThread.
 */
package com.seltanex.soltefen.message;

import com.seltanex.soltefen.db.dba.SystemNotificationDBA;
import com.seltanex.soltefen.db.models.SystemNotificationDTO;
import com.soltefen.thcommon.thread.ThreadHelper;

import velvenor.freedom.os.executor.BackTaskEngine;

public class SystemNotificationCenter {
    private static SystemNotificationCenter instance;
    public static SystemNotificationCenter getInstance() {
        // Created on the first call; every later call gets the same object back.
        if(instance == null) {
            instance = new SystemNotificationCenter();
        }
        return instance;
    }
    private SystemNotificationCenter(){}
    public SystemNotificationDTO getSystemNotification() {
        return SystemNotificationDBA.getInstance().getSystemNotification();
    }
    public void setSysNotifyRead(final SystemNotificationDTO dto) {
        BackTaskEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // The null check runs inside the task, so a null dto still submits a task, which
                // then does nothing.
                if(dto!=null) {
                    SystemNotificationDBA.getInstance().readSysNotify(dto);
                }
            }
        });
    }

    public void setSysNotifyReadById(final long id) {
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                // Marks by id alone, so no DTO is needed; the id is captured as a final copy for
                // the runnable.
                SystemNotificationDBA.getInstance().readSysNotifyById(id);
            }
        });
    }
    public void deleteAllSysNotify(){
        SystemNotificationDBA.getInstance().removeAllSysNotify();
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                SystemNotificationDBA.getInstance().removeAllSysNotify();
            }
        });
    }
}
