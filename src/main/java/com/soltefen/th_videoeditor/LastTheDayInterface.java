/*
 * Gives the avatar Bitmap and unique ID of the current baby.
 */
package com.soltefen.th_videoeditor;

import android.graphics.Bitmap;

public interface LastTheDayInterface {
    public Bitmap getBabyAvatar();
    public String getBabyUniqueId();

}
