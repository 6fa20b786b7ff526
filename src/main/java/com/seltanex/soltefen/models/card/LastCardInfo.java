/*
 * Keeps the last card editing state as parallel per-slot arrays, plus a making date and order
 * info.
 */
package com.seltanex.soltefen.models.card;

import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.server.model.ShopOrderInfo;

public class LastCardInfo {
    public Photo[] photos;
    public String[] filters;
    public PosHolder[] posHolders;
    public float[][] matrixes;
    public String makingDate;
    public String[] texts;

    public ShopOrderInfo orderInfo;

    /**
     * Allocates five arrays of size slots; the rows of matrixes stay null, and makingDate and
     * orderInfo are left untouched.
     */
    public void init(int size){
        photos = new Photo[size];
        filters = new String[size];
        posHolders = new PosHolder[size];
        matrixes = new float[size][];
        texts = new String[size];
    }
}
