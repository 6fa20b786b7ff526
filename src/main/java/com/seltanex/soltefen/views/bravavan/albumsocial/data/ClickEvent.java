package com.seltanex.soltefen.views.bravavan.albumsocial.data;

/**
 * What was tapped on an AI caption: write a new one, use the one suggested, or rate it bad.
 */
public enum ClickEvent {
    WRITE,
    USE,
    BAD
}
