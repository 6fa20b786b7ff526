package com.seltanex.soltefen.views.home.list.beans.eventbus;

/**
 * Asks the home timeline lists to move: to a month and day, to the bottom (newest), or back to
 * the top with a smooth scroll.
 */
public class HomeListJumpToEvent {
    public int month;
    public int day;
    public boolean scrollToBottom;
    public boolean smoothScrollToTop;

    public HomeListJumpToEvent(int month, int day) {
        this.month = month;
        this.day = day;
    }

    public HomeListJumpToEvent(boolean scrollToBottom) {
        this.scrollToBottom = scrollToBottom;
    }

    public HomeListJumpToEvent(boolean scrollToBottom, Boolean smoothScrollToTop) {
        this.scrollToBottom = scrollToBottom;
        this.smoothScrollToTop = smoothScrollToTop != null && smoothScrollToTop;
    }
}
