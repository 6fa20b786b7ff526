/*
 * An empty marker class with no fields, so an instance carries only its type.
 */
package com.seltanex.soltefen.views.im.views.attack.event;

public class DefaultPropUpdateEvent {

    public DefaultPropUpdateEvent() {
    }
}
