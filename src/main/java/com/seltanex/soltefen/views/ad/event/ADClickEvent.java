/*
 * Sticky EventBus payload carrying the path of a clicked screen ad.
 */
package com.seltanex.soltefen.views.ad.event;

public class ADClickEvent {

    public String path;

    public ADClickEvent(String path) {
        this.path = path;
    }
}
