/*
 * Runnable that calls UploadTaskManager.getInstance().pauseAll() and then, if a Handler was given,
 * sends that Handler an empty message with what set to 0.
 */
package com.seltanex.soltefen.moment;

import android.os.Handler;

import upload.UploadTaskManager;

public class HandlerNotifyTask implements Runnable{

    public final Handler handler;

    public HandlerNotifyTask(Handler handler){
        this.handler = handler;
    }

    @Override
    public void run() {
        UploadTaskManager.getInstance().pauseAll();
        if(this.handler != null)
            this.handler.sendEmptyMessage(0);
    }
}
