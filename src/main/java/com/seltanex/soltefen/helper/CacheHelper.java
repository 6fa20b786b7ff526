/*
 * Loads a value for a key from a JSON file cached on disk, or from the subclass's
 * getDataFromServer when nothing readable is cached, and delivers it to a callback on the Android
 * main thread. The cache read and any server fetch run on a worker scheduler, and writes back to
 * the file are posted to an IO thread. Gson restores the cached JSON using the type argument that
 * the concrete subclass passes to CacheHelper, so each subclass fixes T once in its extends
 * clause.
 */
package com.seltanex.soltefen.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.soltefen.th_base.thread.ThreadHelper;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import velvenor.freedom.os.io.FileUtils;
import velvenor.freedom.os.io.IOHelper;
import me.garvanor.foundation.helper.LogHelper;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 本地缓存
 */
public abstract class CacheHelper<T> {

    public void getData(String key, DataCallback<T> callback) {
        // Only onNext is moved to the main thread, so the callback fires once with either the
        // cached value (possibly stale) or the server value, which may be null.
        Single.just(key)
                .map(this::getDataFromCache)
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .map(data -> {
                    if (data == null) {
                        data = getDataFromServer();
                        if (data != null) {
                            // The lambda needs an effectively final copy because data is
                            // reassigned on the line above.
                            T finalData = data;
                            ThreadHelper.runOnIO(() -> saveDataToCache(key, finalData));
                        }
                        LogHelper.e("缓存从服务器中获取");
                    } else {
                        LogHelper.e("本地缓存");
                        // On a cache hit the server is still queried in the background to refresh
                        // the file for the next call; a null server result leaves the old file in
                        // place because saveDataToCache skips null.
                        ThreadHelper.runOnIO(() -> {
                            saveDataToCache(key, getDataFromServer());
                        });
                    }
                    return data;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<T>() {
                    @Override
                    public void onNext(T t) {
                        if (callback != null) {
                            callback.dataLoadSuccess(t);
                        }
                    }
                });
    }

    /**
     * Any missing file, read error or parse exception yields null, which getData treats as a cache
     * miss.
     */
    public T getDataFromCache(String key) {
        String filePath = getCacheFilePath(key);
        if (FileUtils.isFileExists(filePath)) {
            try {
                return fromJsonArray(IOHelper.getStringFromFile(new File(filePath)));
            } catch (Exception e) {
            }
        }
        return null;
    }

    public abstract T getDataFromServer();

    private void saveDataToCache(String key, T data) {
        if (data != null) {
            IOHelper.stringToFile((new Gson()).toJson(data), getCacheFilePath(key));
        }
    }

    public T fromJsonArray(String response) {
        return (new Gson()).fromJson(response, getDataType());
    }

    /**
     * Walks up from the runtime class to the class that directly extends CacheHelper and takes its
     * first type argument; e.g. for class A extends CacheHelper<List<Foo>>, Gson gets List<Foo>,
     * while a raw extends clause gives Object.class.
     */
    private Type getDataType() {
        Class<?> clazz = getClass();
        while (clazz.getSuperclass() != CacheHelper.class) {
            clazz = clazz.getSuperclass();
        }
        Type superType = clazz.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    private String getCacheFilePath(String key) {
        return IOHelper.getTmpFilePath(key);
    }

    public void deleteCache(String key) {
        String filePath = getCacheFilePath(key);
        if (FileUtils.isFileExists(filePath)) {
            new File(getCacheFilePath(key)).delete();
        }
    }

}
