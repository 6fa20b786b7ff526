/*
 * Call phases; the engine sets ChatIng once a call is established.
 */
package com.seltanex.soltefen.views.im.audio.engine;

public enum AVChatstatus {
    NONE,
    InComing,
    OutComing,
    ChatIng
}
