package com.seltanex.soltefen.camera;

import android.view.KeyEvent;
import android.view.View;

/**
 * The basic interface of modules which will be added to {@link CameraActivity}.
 */
public interface CameraModule {

    /**
     * Initialize module based on {@code activity} and {@code appRoot}.
     */
    void init(CameraActivity activity, View appRoot, int modulesIndex);

    /**
     * Show or hide camera app UI.
     */
    void updateCameraAppView();

    boolean onBackPressed();

    void onStop();

    /**
     * The BeforeSuper and AfterSuper pairs give the module a hook on each side of the activity's
     * own resume and pause.
     */
    void onResumeBeforeSuper();

    void onResumeAfterSuper();

    void onPauseBeforeSuper();

    void onPauseAfterSuper();

    /**
     * Called when a hardware key is pressed.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    /**
     * Called for detecting user interaction.
     */
    void onUserInteraction();

    void onFullScreenChanged(boolean full);

    /**
     * Called when the orientation of the device has changed.
     */
    void onOrientationChanged(int orientation);
}
