/*
 * Carries a searched tag name as a plain event object.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.event;

public class SearchTagEvent {
    public String name;
    public SearchTagEvent(String name) {
        this.name = name;
    }
}
