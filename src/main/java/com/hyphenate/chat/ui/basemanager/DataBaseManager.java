/*
 * Base for loaders that keep a list of result listeners and run a subclass's blocking load on a
 * background executor.
 */
package com.hyphenate.chat.ui.basemanager;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;

import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.os.executor.NormalEngine;

public abstract class DataBaseManager<T> {

    /**
     * Holds each listener at most once; register and unregister ignore null and duplicates.
     */
    protected List<DataCallback<T>> callbackList = new ArrayList<>();

    public void registerCallback(DataCallback<T> callback){
        if(callback != null && !callbackList.contains(callback))
            callbackList.add(callback);
    }

    public void unregisterCallback(DataCallback<T> callback){
        if(callback != null && callbackList.contains(callback))
            callbackList.remove(callback);
    }

    /**
     * Hands the same arguments to syncLoadAllData on the NormalEngine executor and returns without
     * waiting for the load.
     */
    public void asyncLoadAllData(final boolean forceGetFromServer, final Object... objects){
        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                syncLoadAllData(forceGetFromServer, objects);
            }
        });
    }

    public abstract void syncLoadAllData(final boolean forceGetFromServer, final Object... objects);
}
