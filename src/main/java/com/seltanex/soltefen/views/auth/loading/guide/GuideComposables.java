package com.seltanex.soltefen.views.auth.loading.guide;

import androidx.compose.ui.platform.ComposeView;

import app.auth.guide.GuideCallback;

/**
 * Java entry point to the login guide's Compose content (the functions of GuideComposables.kt,
 * compiled as GuideComposablesKt): puts the guide screen into the loading screen's ComposeView.
 */
public final class GuideComposables {

    private GuideComposables() {
    }

    /** Shows the guide in composeView, driven by viewModel, reporting button taps to callback. */
    public static void setup(ComposeView composeView, GuideViewModel viewModel, GuideCallback callback) {
        GuideComposablesKt.setGuideContent(composeView, viewModel, callback);
    }
}
