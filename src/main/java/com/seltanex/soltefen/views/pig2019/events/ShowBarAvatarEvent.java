/*
 * Wraps one boolean avatar-visibility flag in a public field set at construction.
 */
package com.seltanex.soltefen.views.pig2019.events;

public class ShowBarAvatarEvent {
    public boolean showAvatar;

    public ShowBarAvatarEvent(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }
}
