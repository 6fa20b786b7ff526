/*
 * Keeps one background looper thread per caller-supplied key and hands out a Handler bound to it,
 * with the key formed as the given string plus a fixed suffix. getInstance starts a HandlerThread
 * the first time a key is seen and returns the cached handler afterwards. stop quits that looper
 * and removes the entry.
 */
package com.seltanex.soltefen.os;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.Hashtable;

import me.garvanor.foundation.helper.LogHelper;

public class ServiceHandler extends Handler {
	private static final String TAG = "ServiceHandler";
	
	private static final String NAME_BEH = ".ServiceHandler";
	private static Hashtable<String,ServiceHandler> mWorkList = new Hashtable<String,ServiceHandler>();
	
	public static ServiceHandler getInstance(String where) {
		ServiceHandler mWorkInstance;
		String name = where + NAME_BEH;
		
		if(mWorkList.containsKey(name)) {
			mWorkInstance = mWorkList.get(name);
		}
		else {
			HandlerThread thread = new HandlerThread(name);
			thread.start();
			Looper serviceLooper = thread.getLooper();
			mWorkInstance = new ServiceHandler(serviceLooper);
			mWorkList.put(name, mWorkInstance);				
		}

		return mWorkInstance;
	}
	
	private volatile Looper mServiceLooper;
	private ServiceHandler(Looper looper) {
        super(looper);
        mServiceLooper = looper;
    }
	
	public static void stop(String where) {
		String name = where + NAME_BEH;
		
		if(mWorkList.containsKey(name)) {
			LogHelper.e(TAG, "stop=" + name);
			// The looper is quit before the entry is removed, so a later getInstance with the same
			// key starts a fresh thread instead of returning a handler whose looper has stopped.
			mWorkList.get(name).stop();
			mWorkList.remove(name);
		}
	}
	
    private void stop() {
    	if(mServiceLooper != null) {
    		mServiceLooper.quit();
    	}
    }
}
