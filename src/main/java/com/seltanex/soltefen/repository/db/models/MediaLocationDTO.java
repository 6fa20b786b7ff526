package com.seltanex.soltefen.repository.db.models;

import dbfield.DbColumn;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dbtable.DbTable;

@DbTable(tableName = "media_location")
public class MediaLocationDTO {
    /**
     * Keyed by the location string, so each location is stored once.
     */
    @DbColumn(id = true)
    public String location;

    @DbColumn
    public double lat;

    @DbColumn
    public double lng;

    @DbColumn
    public String formatLat;

    @DbColumn
    public String formatLng;

    @DbColumn
    public String formattedAddress;

    @DbColumn
    public String province;

    @DbColumn
    public String city;

    @DbColumn
    public String district;

    @DbColumn
    public String township;

    @DbColumn
    public String country;

    @DbColumn
    public String bestPoi;

    @DbColumn
    public String bestPoi2;

    /**
     * True if str holds at least one character in U+4E00–U+9FA5. str must not be null, and the
     * pattern is compiled again on every call.
     */
    public static boolean isContainChinese(String str) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        return m.find();
    }
}
