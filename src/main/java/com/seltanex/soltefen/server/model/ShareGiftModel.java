package com.seltanex.soltefen.server.model;

public class ShareGiftModel {
    public String image;
    public String name;
    public String currency;
    public int price;
    public long id;
}
