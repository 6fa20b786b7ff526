package com.seltanex.soltefen.views.auth.loading.guide;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.seltanex.soltefen.app.Global;

import app.network.ServerConfig;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import prefs.PreferenceStore;

/**
 * State of the login guide on the loading screen, read by the guide's Compose content
 * (GuideComposables.kt): which set of buttons to show (the mainland single "finish" button or the
 * sign-up / login buttons), whether the WeChat login is offered, and the button texts the server
 * sent. The state is read from the current region and from what the last server ping stored
 * ("HELLO_LOGINS", "HELLO_EMAIL_HINT"); startGuide and switchArea refresh it.
 */
public class GuideViewModel extends ViewModel {

    /** Which button set the guide shows. */
    public enum LoadingType {
        /** Mainland users on the mainland server: a single button that finishes the guide. */
        MAIN_LAND,
        /** Everyone else: sign up, plus login by mail or WeChat. */
        OVERSEA
    }

    private final MutableStateFlow<LoadingType> loadingType = StateFlowKt.MutableStateFlow(LoadingType.OVERSEA);
    private final MutableStateFlow<Boolean> mainLandAvailable = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    private final MutableStateFlow<String> mainLandButtonText = StateFlowKt.MutableStateFlow(null);
    private final MutableStateFlow<String> overseaButtonText = StateFlowKt.MutableStateFlow(null);

    public GuideViewModel() {
        refresh();
    }

    public StateFlow<LoadingType> loadingType() {
        return loadingType;
    }

    public StateFlow<Boolean> isMainLandAvailable() {
        return mainLandAvailable;
    }

    /** Server text for the WeChat button; null means the guide uses its own string. */
    public StateFlow<String> mainLandButtonText() {
        return mainLandButtonText;
    }

    /** Server text for the mail login button; null means the guide uses its own string. */
    public StateFlow<String> overseaButtonText() {
        return overseaButtonText;
    }

    /** Called when the guide is shown: takes the region and the server's login options as they are now. */
    public void startGuide() {
        refresh();
    }

    /** Moves the app to the mainland (true) or global (false) servers and updates the guide to match. */
    public void switchArea(boolean toChina) {
        ServerConfig.switchArea(toChina);
        refresh();
    }

    private void refresh() {
        boolean mainland = Global.isChineseMainlandLocale() && Global.isTrustedServerHost();
        loadingType.setValue(mainland ? LoadingType.MAIN_LAND : LoadingType.OVERSEA);

        // The ping stores the server's login methods as Arrays.toString of the array.
        String logins = PreferenceStore.getInstance().getString("HELLO_LOGINS", null);
        boolean wechat = !TextUtils.isEmpty(logins) && logins.toLowerCase().contains("wechat");
        mainLandAvailable.setValue(wechat);

        String emailHint = PreferenceStore.getInstance().getString("HELLO_EMAIL_HINT", null);
        overseaButtonText.setValue(TextUtils.isEmpty(emailHint) ? null : emailHint);
    }
}
