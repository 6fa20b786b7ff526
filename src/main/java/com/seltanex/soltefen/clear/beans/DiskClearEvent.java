/*
 * Wraps a DiskClearBean as a single event object; the bean stays null when the no-argument
 * constructor is used.
 */
package com.seltanex.soltefen.clear.beans;

public class DiskClearEvent {
    public DiskClearBean bean;

    public DiskClearEvent() {
    }

    public DiskClearEvent(DiskClearBean b) {
        this.bean = b;
    }
}
