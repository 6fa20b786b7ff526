/*
 * Stand-in for the Tencent Cloud player SDK's TitleMenu (qcload playersdk, closed): an icon button
 * of the player's full-screen title bar and what it does.
 */
package com.tencent.qcload.playersdk.ui;

public class TitleMenu {

    /** What a title-bar button does when tapped. */
    public interface MenuAction {
        void action();
    }

    /** Drawable resource of the button. */
    public int iconId;
    public MenuAction action;

    public TitleMenu() {
    }

    public TitleMenu(int iconId, MenuAction action) {
        this.iconId = iconId;
        this.action = action;
    }
}
