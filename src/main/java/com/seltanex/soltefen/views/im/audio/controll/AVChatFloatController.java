/*
 * Shows a single draggable floating window with the current call's status, and removes it when the
 * call ends. A lazily created singleton registers a UI callback with the chat engine in init().
 * After that, cancel events, busy or reject acks for the current chat, and hang-ups remove the
 * window, while call establishment switches it to a running timer. The view and its layout params
 * are shared by show, hide, the engine callback and the drag listener, so the drag listener only
 * works after show has created them.
 */
package com.seltanex.soltefen.views.im.audio.controll;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.WindowManager;

import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.im.audio.engine.AVChatEngine;
import com.seltanex.soltefen.views.im.audio.engine.AVChatEngineUICallback;
import com.seltanex.soltefen.views.im.audio.engine.AVChatstatus;
import com.seltanex.soltefen.views.im.audio.widget.AVChatFloatView;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import me.garvanor.foundation.helper.LogHelper;

public class AVChatFloatController {

    private WindowManager windowManager;
    private AVChatFloatView avChatFloatView;
    private WindowManager.LayoutParams lp;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that thread-safe.
     */
    private static final class InstanceHolder {
        private static final AVChatFloatController instance = new AVChatFloatController();
    }
    public static AVChatFloatController getInstance() {
        return AVChatFloatController.InstanceHolder.instance;
    }

    private AVChatFloatController() {
        // Needs the engine's application to be available when getInstance is first called.
        windowManager = (WindowManager) AVChatEngine.getInstance().getApplication().getSystemService(Context.WINDOW_SERVICE);
    }
    private AVChatEngineUICallback uiCallback = new AVChatEngineUICallback() {
        @Override
        public void uiCancelCallRequest() {
            super.uiCancelCallRequest();
            getInstance().hideFloatChatView(AVChatEngine.getInstance().getApplication());
        }

        @Override
        public void uiCallResponse(AVChatCalleeAckEvent info) {
            super.uiCallResponse(info);
            AVChatData avChatData = AVChatEngine.getInstance().getAvChatController().getAvChatData();
            // Acks for any other chat id are ignored. Busy and reject both remove the window,
            // while agree leaves it for uiCallEstablished to update.
            if(avChatData != null && avChatData.getChatId() == info.getChatId()) {
                if (info.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                    getInstance().hideFloatChatView(AVChatEngine.getInstance().getApplication());
                }
                else if (info.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                    getInstance().hideFloatChatView(AVChatEngine.getInstance().getApplication());
                }
                else if (info.getEvent() != AVChatEventType.CALLEE_ACK_AGREE) {
                }
            }
        }

        @Override
        public void uiCallEstablished() {
            super.uiCallEstablished();
            updateFloatView();
        }

        @Override
        public void uiHangUpByOther(AVChatCommonEvent data) {
            super.uiHangUpByOther(data);
            getInstance().hideFloatChatView(AVChatEngine.getInstance().getApplication());
        }

        @Override
        public void uiHangUpBySelf() {
            super.uiHangUpBySelf();
            getInstance().hideFloatChatView(AVChatEngine.getInstance().getApplication());
        }
    };

    /**
     * Must be called before engine events can hide or refresh the window.
     */
    public void init() {
        AVChatEngine.getInstance().registerEngineUICallback(uiCallback);
    }

    public void showFloatChatView(Context context) {
        if (lp == null) {
            lp = new WindowManager.LayoutParams();
        }

        // The view and params are built only once. Later shows re-add the same view at the last
        // dragged position, with the context from the first call.
        if (avChatFloatView == null) {
            avChatFloatView = new AVChatFloatView(context);
            avChatFloatView.setMoveListener(moveListener);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            lp.format = PixelFormat.RGBA_8888;
            lp.width = DeviceUtils.dpToPx(69);
            lp.height = DeviceUtils.dpToPx(74);
            // Example: with a 1080px-wide screen at density 3, the width is 207 and the margin 45,
            // so x = 1080 - 207 - 45 = 828.
            lp.x = Resources.getSystem().getDisplayMetrics().widthPixels - lp.width - DeviceUtils.dpToPx(15);
            lp.y = DeviceUtils.dpToPx(50);
            lp.gravity = Gravity.LEFT | Gravity.TOP;
            // Records the window origin in the view so drag offsets are measured from where the
            // drag began.
            avChatFloatView.floatWindowX = lp.x;
            avChatFloatView.floatWindowY = lp.y;
            avChatFloatView.floatWindowWidth = lp.width;
            avChatFloatView.floatWindowHeight = lp.height;
        }
        // Add failures are only logged, and the content refresh below still runs.
        try {
            windowManager.addView(avChatFloatView, lp);
        } catch (Exception e) {
            LogHelper.e("", e.getMessage());
        }

        updateFloatView();
    }

    public void updateFloatView() {
        if(avChatFloatView == null)
            return;

        if(AVChatEngine.getInstance().getAvChatStatus() == AVChatstatus.ChatIng) {
            // A time base of 0 means the timer has not started. It is set once, so re-showing the
            // window continues the same elapsed count.
            if(AVChatEngine.getInstance().getAvChatController().getTimeBase() == 0) {
                AVChatEngine.getInstance().getAvChatController().setTimeBase(SystemClock.elapsedRealtime());
            }
            long base = AVChatEngine.getInstance().getAvChatController().getTimeBase();
            avChatFloatView.startFromBegin(base);
        }
        else
            avChatFloatView.showWaitUI();
    }

    public void hideFloatChatView(Context context) {
        if(avChatFloatView == null)
            return;

        // Uses the given context's window manager. The view reference is kept so a later show can
        // add it again.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        try {
            windowManager.removeView(avChatFloatView);
        } catch (Exception e) {
            LogHelper.e("", e.getMessage());
        }
    }

    private AVChatFloatView.MoveListener moveListener = new AVChatFloatView.MoveListener() {
        @Override
        public void onMove(int x, int y) {
            // x and y are offsets from the drag's start. Example: an origin of 828 with an offset
            // of -100 gives 728, which is then clamped to the screen.
            lp.x = avChatFloatView.floatWindowX + x;
            lp.y = avChatFloatView.floatWindowY + y;
            //判断是否小于0
            lp.x = Math.max(0, lp.x);
            // With a 1080px screen and a 207px window, the largest allowed x is 873, so the window
            // never goes past the right edge.
            lp.x= Math.min(Resources.getSystem().getDisplayMetrics().widthPixels - avChatFloatView.floatWindowWidth, lp.x);
            lp.y = Math.max(0, lp.y);
            lp.y = Math.min(Resources.getSystem().getDisplayMetrics().heightPixels - avChatFloatView.floatWindowHeight, lp.y);
            LogHelper.e("move", "x=" + lp.x + ", y=" + lp.y);
            windowManager.updateViewLayout(avChatFloatView,lp);
        }

        @Override
        public void onMoveConfirm() {
            // Commits the final position so the next drag's offsets start from here.
            avChatFloatView.floatWindowX = lp.x;
            avChatFloatView.floatWindowY = lp.y;
        }
    };
}
