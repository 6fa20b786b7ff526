package com.seltanex.soltefen.views.VideoSpace.dataModel.pojo;

/**
 * One entry of CyteTroPojo.list, pairing a type with an integer price.
 */
public class CyteTroItemPojo {
    public String type;

    public int price;
}
