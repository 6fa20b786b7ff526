package com.seltanex.soltefen.views.im.event;

/**
 * Posted when the IM connection state changes: whether the state is a problem the user should
 * see (exception) and its description.
 */
public class IMExceptionEvent {
    public boolean exception;
    public String desc;

    public IMExceptionEvent(boolean exception, String desc) {
        this.exception = exception;
        this.desc = desc;
    }
}
