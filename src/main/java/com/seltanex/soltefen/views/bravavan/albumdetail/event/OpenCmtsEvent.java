/*
 * Holds no data; posting an instance is itself the signal, known only by its class.
 */
package com.seltanex.soltefen.views.bravavan.albumdetail.event;

public class OpenCmtsEvent {
    public OpenCmtsEvent() {

    }
}
