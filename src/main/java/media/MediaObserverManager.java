/*
 * Process-wide singleton that restarts LoadDBService with the current load flag whenever external
 * MediaStore images, videos or files change. init must run first, since acquire does nothing while
 * the context is null. acquire and release keep a reference count under the instance lock: the
 * first acquire registers one shared observer on three URIs, the release reaching zero stops and
 * unregisters it, and changes arriving at zero are dropped.
 */
package media;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.lego.LegoManager;
import com.soltefen.lego.service.LoadDBService;
import com.soltefen.lego.observer.PhotoAlbumContentObserver;
import util.Logger2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MediaObserverManager {

    public Context context;
    public PhotoAlbumContentObserver contentObserver;
    public int loadFlag;


    /**
     * volatile lets threads that skip the lock see a fully built instance; the inner null check
     * stops two racing callers from each creating one.
     */
    public volatile static MediaObserverManager instance;
    public static final byte[] LOCK = new byte[1];

    public static MediaObserverManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new MediaObserverManager();
                }
            }
        }
        return instance;
    }

    /**
     * On API 28 and later the framework call is used; on older versions the hidden
     * ActivityThread.currentProcessName method is invoked reflectively, and any reflection failure
     * is rethrown unchecked.
     */
    public static String getCurrentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        } else {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method method = activityThread.getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
                return (String) method.invoke(null, new Object[0]);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * True only when the process name equals the package name, which is the default name of an
     * app's main process.
     */
    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(getCurrentProcessName(context), context.getPackageName());
    }

    public void track(String imagePath) {
        LegoManager.getInstance().checkMediaFile(imagePath);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Keeps the application context for later service starts and registrations, while LegoManager
     * receives the context exactly as passed.
     */
    public void init(Context context, int loadFlag) {
        this.context = context.getApplicationContext();
        this.loadFlag = loadFlag;

        LegoManager.getInstance().setContext(context);
    }

    public final void onMediaChanged() {
        if (observerRefCount <= 0) return;
        Logger2.log("图片被修改了");

        LoadDBService.start(context, loadFlag);
    }

    public void reload() {
        LoadDBService.start(context, loadFlag);
    }

    public void updateLoadFlag(int loadFlag) {
        this.loadFlag = loadFlag;
        LoadDBService.start(context, loadFlag);
    }

    public int observerRefCount;

    public final void registerObservers() {
        if (contentObserver == null) {
            contentObserver = new PhotoAlbumContentObserver(new ChangeHandler());
            contentObserver.setOnChangeListener(this::onMediaChanged);
        }

        Uri externalImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri externalVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Uri externalFileUri = MediaStore.Files.getContentUri("external");
        context.getContentResolver().registerContentObserver(
                externalImageUri, true, contentObserver);

        context.getContentResolver().registerContentObserver(
                externalVideoUri, true, contentObserver);

        context.getContentResolver().registerContentObserver(
                externalFileUri, true, contentObserver);
    }

    public synchronized void acquire() {
        if (context == null || !isMainProcess(context)) return;
        // Only the transition from zero to one registers, so nested acquires add no duplicate
        // registrations.
        if (++observerRefCount == 1) {
            registerObservers();
        }

        // Runs on every successful acquire, not just the first, whenever LegoManager already holds
        // items.
        if (LegoManager.getInstance().getItemCount() > 0) {
            LoadDBService.start(context, loadFlag);
        }
    }

    public synchronized void release() {
        if (observerRefCount <= 0) return;
        --observerRefCount;

        if (observerRefCount <= 0 && contentObserver != null && context != null) {
            contentObserver.stop();

            try {
                context.getContentResolver().unregisterContentObserver(contentObserver);
            } catch (IllegalArgumentException e) {
                Logger2.log("相册监听已注销");
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so the first
     * registerObservers call must happen on a thread that has one.
     */
    public static class ChangeHandler extends Handler {
        public ChangeHandler() {}

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
