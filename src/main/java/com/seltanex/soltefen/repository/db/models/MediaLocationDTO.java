/*
 * Caches one resolved place in media_location, keyed by a location string. It holds the raw and
 * formatted coordinates, the address parts from country down to township, and the two best points
 * of interest.
 */
package com.seltanex.soltefen.repository.db.models;

import com.j256.ormlite.field.DatabaseField;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "media_location")
public class MediaLocationDTO {
    @DatabaseField(id = true)
    public String location;

    @DatabaseField
    public double lat;

    @DatabaseField
    public double lng;

    @DatabaseField
    public String formatLat;

    @DatabaseField
    public String formatLng;

    @DatabaseField
    public String formattedAddress;

    @DatabaseField
    public String province;

    @DatabaseField
    public String city;

    @DatabaseField
    public String district;

    @DatabaseField
    public String township;

    @DatabaseField
    public String country;

    @DatabaseField
    public String bestPoi;

    @DatabaseField
    public String bestPoi2;

    /**
     * True when str has at least one character in the U+4E00 to U+9FA5 range. The pattern is
     * compiled on each call, and str must be non-null or matcher throws.
     */
    public static boolean isContainChinese(String str) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        return m.find();
    }
}
