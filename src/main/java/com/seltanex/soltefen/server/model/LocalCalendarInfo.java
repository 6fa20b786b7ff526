/*
 * Plain data holder bundling what a calendar product needs locally: calendar entries, float
 * matrices, position holders, the album template, order info, the variant id and dates kept as
 * strings.
 */
package com.seltanex.soltefen.server.model;


import com.seltanex.soltefen.repository.server.model.CalendarInfo;
import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;

public class LocalCalendarInfo {

    public CalendarInfo[] calendarInfos;
    public float[][] matrixes;
    public String makingDate;
    public String fromDate;
    public String type;
    public boolean shared;
    public PosHolder[] holders;
    public AlbumTemplate template;
    public ShopOrderInfo orderInfo;
    public long variantId;
}
