/*
 * Holds the int identifier of one mipmap image resource.
 */
package com.soltefen.emojikeyboardlibrary;

public final class R$mipmap {
    public static final int keyboard_btn_delete = 2131755103;

    private R$mipmap() {
    }
}
