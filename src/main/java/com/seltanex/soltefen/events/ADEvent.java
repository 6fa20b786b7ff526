/*
 * Holds one string, open_url, set at construction and read from the public field.
 */
package com.seltanex.soltefen.events;

public class ADEvent {
    public String open_url;

    public ADEvent(String open_url){
        this.open_url = open_url;
    }
}
