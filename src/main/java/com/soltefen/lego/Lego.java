/*
 * Holds the app-wide state for the media indexing library: the application context and the current
 * sort order used when the database is refreshed. Callers must run init before anything else,
 * because getContext and the refresh methods read the context it stores. In the main process only,
 * init starts a database refresh and registers one observer on the external image and video
 * stores. Each later media change then refreshes again with whatever order is current, so
 * refreshOrderBy(int) also changes the order used by those automatic refreshes.
 */
package com.soltefen.lego;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.soltefen.lego.manager.DBManager;
import com.soltefen.lego.observer.PhotoAlbumContentObserver;
import com.soltefen.lego.service.LoadDBService;
import com.soltefen.lego.util.LegoLog;
import com.soltefen.lego.util.LegoMediaUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Lego {

    public Context getContext() {
        return mContext;
    }

    private Context mContext;
    /**
     * volatile makes sure a thread that sees a non-null instance also sees it fully built, which
     * the double-checked lock in getInstance depends on.
     */
    private static volatile Lego mInstance;
    private int mOrderType;

    private Lego() {
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both passed the outer check from each building an instance.
     */
    public static Lego getInstance() {
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new Lego();
                }
            }
        }
        return mInstance;
    }

    /**
     * The database manager is set up in every process, but the refresh and the observer happen
     * only in the main process. Storing the application context rather than the given one keeps a
     * passed Activity from being held by the singleton.
     */
    public void init(Context context, int orderType) {
        mContext = context.getApplicationContext();
        mOrderType = orderType;
        DBManager.getInstance().init(context);
        if (Lego.isMainProcess(context)) {
            LoadDBService.refreshDB(context, orderType);
            PhotoAlbumHandler handler = new PhotoAlbumHandler();
            photoAlbumContentObserver = new PhotoAlbumContentObserver(handler);
            //注册观察者
            registerContentObserver(context);
        }

    }

    /**
     * Saves the new order so that later observer-triggered refreshes and refreshOrderBy() use it
     * as well.
     */
    public void refreshOrderBy(int orderType) {
        mOrderType = orderType;
        LoadDBService.refreshDB(mContext, orderType);
    }

    public void refreshOrderBy() {
        LoadDBService.refreshDB(mContext, mOrderType);
    }


    public void addDamageItem(String s) {
        DBManager.getInstance().addDamageItem(s);
    }


    /**
     * The default process has the same name as the package, so a secondary process such as
     * "pkg:worker" returns false here.
     */
    public static boolean isMainProcess(Context context) {
        String processName = Lego.getProcessName(context);
        return TextUtils.equals(processName, context.getPackageName());
    }

    /**
     * From API 28 the public Application.getProcessName is used. Older versions reach
     * ActivityThread.currentProcessName by reflection, and any reflection failure is rethrown
     * unchecked instead of returning a guess.
     */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        } else {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method methodCurrentProcessName = activityThread.getDeclaredMethod("currentProcessName");
                return (String) methodCurrentProcessName.invoke(null);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                     InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static final byte[] mLock = new byte[1];

    private static class PhotoAlbumHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Stays null until init runs in the main process, and registerContentObserver returns early
     * while it is null.
     */
    private static PhotoAlbumContentObserver photoAlbumContentObserver;

    /**
     * 注册系统相册的监听
     */
    private void registerContentObserver(Context context) {
        if (photoAlbumContentObserver == null) {
            return;
        }
        Uri image = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri video = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Both URIs share one observer, so a change to either store reaches the same listener. The
        // second argument decides whether changes to child URIs also notify.
        context.getContentResolver().registerContentObserver(image, LegoMediaUtil.isUpAsQ(), photoAlbumContentObserver);
        context.getContentResolver().registerContentObserver(video, LegoMediaUtil.isUpAsQ(), photoAlbumContentObserver);
        //对监听到的数据进行处理
        photoAlbumContentObserver.setOnChangeListener(() -> {
            LegoLog.d("图片被修改了");
            LoadDBService.refreshDB(mContext, mOrderType);
        });
    }
}
