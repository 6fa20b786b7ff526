/*
 * Stand-in for NewbieGuide (com.app.hubert.library, JitPack-only): Controller, a guide overlay that was
 * asked to show. Guide overlays are not shown in this build, so every guide counts as already
 * shown (isShowed is true) and removing it does nothing.
 */
package com.app.hubert.library;

public class Controller {

    private final String label;

    Controller(String label) {
        this.label = label;
    }

    /** Whether the guide with this label was shown before (always, here). */
    public boolean isShowed() {
        return true;
    }

    public void remove() {
    }

    public String getLabel() {
        return label;
    }
}
