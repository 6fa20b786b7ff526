package com.soltefen.thcommon.app;

import android.app.Application;

import com.soltefen.th_base.app.THBaseApplication;

/**
 * The running application for code of the common module that has no context at hand: the
 * {@link THBaseApplication} instance, null before it is created.
 */
public final class BaseApplication {

    private BaseApplication() {
    }

    public static Application getInstance() {
        return THBaseApplication.Companion.getInstance();
    }
}
