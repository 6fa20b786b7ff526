/*
 * A single lazily created instance that passes system-notification reads and writes to
 * SystemNotificationDBA. The getter runs on the caller's thread. The two mark-read calls are
 * queued, one on BackTaskEngine and one on ThreadHelper's IO runner, so they return before the
 * database changes. Deleting removes on the caller's thread and then queues a second removal on
 * the IO runner.
 */
package com.seltanex.soltefen.views.home.MainHome.helper;

import com.seltanex.soltefen.repository.db.dba.SystemNotificationDBA;
import com.seltanex.soltefen.repository.db.models.SystemNotificationDTO;
import com.soltefen.th_base.thread.ThreadHelper;

import velvenor.freedom.os.executor.BackTaskEngine;

public class SystemNotificationCenter {

    private static SystemNotificationCenter instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SystemNotificationCenter getInstance() {
        if (instance == null) {
            instance = new SystemNotificationCenter();
        }
        return instance;
    }

    private SystemNotificationCenter() {

    }

    public SystemNotificationDTO getSystemNotification() {
        return SystemNotificationDBA.getInstance().getSystemNotification();
    }

    /**
     * The null check runs inside the queued task, so a null dto is still submitted but writes
     * nothing.
     */
    public void setSysNotifyRead(final SystemNotificationDTO dto) {
        BackTaskEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                if (dto != null) {
                    SystemNotificationDBA.getInstance().readSysNotify(dto);
                }
            }
        });
    }

    public void setSysNotifyReadById(final long id) {
        ThreadHelper.Companion.runOnIO(new Runnable() {
            @Override
            public void run() {
                SystemNotificationDBA.getInstance().readSysNotifyById(id);
            }
        });
    }

    /**
     * The first removal finishes before this method returns; the queued one repeats it later on
     * the IO thread.
     */
    public void deleteAllSysNotify() {
        SystemNotificationDBA.getInstance().removeAllSysNotify();
        ThreadHelper.Companion.runOnIO(new Runnable() {
            @Override
            public void run() {
                SystemNotificationDBA.getInstance().removeAllSysNotify();
            }
        });
    }
}
