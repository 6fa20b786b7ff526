package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai.data;

/**
 * A prompt the server handed out for AI caption writing; its id is sent back when the caption
 * written from it is used or cancelled.
 */
public class PromptsData {
    public String id;
}
