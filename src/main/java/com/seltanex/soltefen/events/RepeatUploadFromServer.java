/*
 * Event object that carries one moment id string, set at construction.
 */
package com.seltanex.soltefen.events;

public class RepeatUploadFromServer {
    public String momentCid;

    public RepeatUploadFromServer(String momentCid) {
        this.momentCid = momentCid;
    }
}
