/*
 * Stores the last album editing state: nested arrays of photos, positions and matrices, string
 * arrays, a making date, the template, a shared flag and order info.
 */
package com.seltanex.soltefen.models.photoalbum;

import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;
import com.seltanex.soltefen.server.model.AlbumTemplate;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.server.model.ShopOrderInfo;

public class LastEditingInfos {
    public Photo[][] allPhotos;
    public String[] filters;
    public PosHolder[][] allPosHolders;
    public float[][][] allMatrixes;
    public String makingDate;
    public String[] texts;
    public String[] formats;

    public AlbumTemplate template;
    public boolean shared;
    public ShopOrderInfo orderInfo;
}
