/*
 * Plain data holder for a gift: its id, name, image, price and currency, all kept as strings.
 */
package com.seltanex.soltefen.views.FutureLetter.beans;

public class PartyMessageGift {
    public String id;
    public String name;
    public String image;
    public String price;
    public String currency;
}
