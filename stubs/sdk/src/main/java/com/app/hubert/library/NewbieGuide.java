/*
 * Stand-in for NewbieGuide (com.app.hubert.library, JitPack-only): NewbieGuide, the builder of first-use
 * guide overlays. Guides are not shown in this build: show() adds nothing to the screen and
 * returns a Controller that reports the guide as already shown.
 */
package com.app.hubert.library;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class NewbieGuide {

    private NewbieGuide() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private final List<HighLight> highLights = new ArrayList<>();
        private String label;
        private int layoutRes;
        private boolean everywhereCancelable = true;
        private int backgroundColor;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** Identifies the guide, so that it is shown once. */
        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder addHighLight(View view, HighLight.Type type, int round) {
            highLights.add(new HighLight(view, type, round));
            return this;
        }

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setEveryWhereCancelable(boolean cancelable) {
            this.everywhereCancelable = cancelable;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Controller show() {
            return new Controller(label);
        }
    }
}
