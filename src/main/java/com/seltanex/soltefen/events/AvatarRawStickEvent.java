/*
 * Carries a single path string, set once in the constructor.
 */
package com.seltanex.soltefen.events;

public class AvatarRawStickEvent {
    public String path;

    public AvatarRawStickEvent(String path){
        this.path = path;
    }
}
