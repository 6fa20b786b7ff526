/*
 * Stand-in for the MobTech SecVerify one-tap login SDK (closed, served only from Mob's repository): UiSettings, the look of the
 * authorisation page (here its activity transition animations).
 */
package com.mob.secverify.datatype;

public class UiSettings {

    private final int startEnterAnim;
    private final int startExitAnim;
    private final int finishEnterAnim;
    private final int finishExitAnim;

    private UiSettings(Builder b) {
        startEnterAnim = b.startEnterAnim;
        startExitAnim = b.startExitAnim;
        finishEnterAnim = b.finishEnterAnim;
        finishExitAnim = b.finishExitAnim;
    }

    public static class Builder {
        private int startEnterAnim;
        private int startExitAnim;
        private int finishEnterAnim;
        private int finishExitAnim;

        public Builder setStartActivityTransitionAnim(int enterAnim, int exitAnim) {
            startEnterAnim = enterAnim;
            startExitAnim = exitAnim;
            return this;
        }

        public Builder setFinishActivityTransitionAnim(int enterAnim, int exitAnim) {
            finishEnterAnim = enterAnim;
            finishExitAnim = exitAnim;
            return this;
        }

        public UiSettings build() {
            return new UiSettings(this);
        }
    }
}
