/*
 * Plain data holder for a gift's id, image, name, price and currency.
 */
package com.seltanex.soltefen.ForFuture.beans;

public class PartyMessageGift {
    public String id;
    public String image;
    public String name;
    public String price;
    public String currency;

    public PartyMessageGift() {

    }
}
