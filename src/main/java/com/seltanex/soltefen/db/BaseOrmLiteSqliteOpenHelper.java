package com.seltanex.soltefen.db;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.seltanex.soltefen.SolteFenApplication;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base for the singleton helpers. It opens each database with the application context and counts
 * how many callers have taken the helper.
 */
public abstract class BaseOrmLiteSqliteOpenHelper extends OrmLiteSqliteOpenHelper {
    private final AtomicInteger usageCounter = new AtomicInteger(0);

    public BaseOrmLiteSqliteOpenHelper(String databaseName, int databaseVersion) {
        super(SolteFenApplication.getInstance(), databaseName, null, databaseVersion);
    }

    public void addUsageCount() {
        usageCounter.incrementAndGet();
    }

    /**
     * Gives back one use taken with addUsageCount(). The count never goes below zero; the callers
     * close the helper themselves once getUsageCount() is zero.
     */
    public void subUsageCount() {
        int count;
        do {
            count = usageCounter.get();
            if (count == 0)
                return;
        } while (!usageCounter.compareAndSet(count, count - 1));
    }

    public int getUsageCount() {
        return usageCounter.get();
    }

    public void reset() {
        // The count is zeroed before close because the subclasses only close once it is zero.
        // After that the database file is deleted.
        usageCounter.set(0);
        close();
        SolteFenApplication.getInstance().deleteDatabase(getDatabaseName());
    }
}
