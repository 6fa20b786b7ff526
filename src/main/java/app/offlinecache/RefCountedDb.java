/*
 * A base for ORMLite helpers opened with the application context and no cursor factory. It adds an
 * atomic reference count that subclasses raise when lending a DAO and lower in close.
 */
package app.offlinecache;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import com.seltanex.soltefen.app.SolteFenApplication;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class RefCountedDb extends OrmLiteSqliteOpenHelper {

    public final AtomicInteger refCount = new AtomicInteger(0);

    public RefCountedDb(String name, int version) {
        super(SolteFenApplication.getInstance(), name, null, version);
    }

    public void acquire() {
        refCount.incrementAndGet();
    }

    public void release() {
        refCount.decrementAndGet();
    }

    public int getRefCount() {
        return refCount.get();
    }

    public void resetAndDelete() {
        // The count is zeroed first, then close runs, and then the file named by this helper is
        // deleted.
        refCount.set(0);
        this.close();

        SolteFenApplication.getInstance().deleteDatabase(getDatabaseName());
    }
}
