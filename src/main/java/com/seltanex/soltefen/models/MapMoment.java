/*
 * Holds one moment placed on a map, stored through ORMLite in the map_moments table, plus position
 * and cluster fields that live only in memory. Rows loaded from the database go through
 * initFromDB, and objects from the server go through initFromServer. Both rebuild the visibility
 * list or edits from their other form and pass the coordinates through THLatLng.convertWGS2GCJ.
 * checkPrivacy decides whether the signed-in user may see the moment, and getPicture picks the
 * image or video snapshot URL to show.
 */
package com.seltanex.soltefen.models;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.im.map.THLatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import com.j256.ormlite.table.DatabaseTable;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;

import app.imageloader.ImageLoader2;

import app.storage.FileUtils;

@DatabaseTable(tableName = "map_moments")
public class MapMoment implements Comparable<MapMoment> {
    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public String etag;

    @DatabaseField(index = true)
    public String baby_id;

    @DatabaseField
    public String user_id;

    @DatabaseField
    public double latitude;

    @DatabaseField
    public double longitude;

    @DatabaseField
    public String event_id;

    /**
     * Defaults to "picture"; getPicture treats "video" specially and every other type as a
     * picture.
     */
    @DatabaseField
    public String type = "picture";

    /** audio */

    @DatabaseField
    public long duration;

    @DatabaseField
    public String audio_path;

    /** video */

    @DatabaseField
    public String video_path;

    @DatabaseField
    public String original_video_path;

    /** picture */

    @DatabaseField
    public String picture;

    @DatabaseField
    public String beauty_picture;

    @DatabaseField
    public String content;

    @DatabaseField
    public Boolean isLike;

    @DatabaseField
    public int likes_count;

    @DatabaseField
    public int comments_count;

    @DatabaseField
    private String privacy;

    /**
     * Not a column; initFromDB and initFromServer convert it to and from the comma-joined
     * visible_for_ids_str.
     */
    public List<String> visible_for_ids;

    @DatabaseField
    public String visible_for_ids_str;

    @DatabaseField
    public boolean active = true;

    @DatabaseField
    public String relation;

    /**
     * Not a column; initFromServer copies it into picture, even when it is null.
     */
    private String pictureUrl;
    @DatabaseField
    public int picture_width;
    @DatabaseField
    public int picture_height;

    @DatabaseField
    public Date created_at;
    @DatabaseField
    public Date updated_at;
    private THLatLng lnglat;
    @DatabaseField
    public long taken_at_gmt;

    public MapMoment() {}
    /**
     * Copies only position, type, privacy, state and picture; baby_id, etag and the counts stay at
     * their defaults.
     */
    public MapMoment(NMoment nMoment) {
        id = nMoment.id;
        user_id = String.valueOf(nMoment.user_id);
        latitude = nMoment.latitude;
        longitude = nMoment.longitude;
        type = nMoment.type;
        taken_at_gmt = nMoment.taken_at_gmt;
        privacy = nMoment.getPrivacy();
        active = nMoment.active;
        picture = nMoment.getPicture();
    }

    /**
     * Parsed lazily from edits_str by getEdits; hadBeauty checks for a non-null result.
     */
    public ShortVideoEditMeta edits;
    @DatabaseField
    public String edits_str;

    public int[] groupMediaPosition;
    public int headerPosition;
    public int realPosition;
    public double score;
    public String latLngPoiName;
    public String latLngProvinceName;
    public boolean isSameCluster;
    public String formatDate;
    public int position;
    public int itemType;


    /**
     * Empty privacy, and any value other than "myself" or "custom", allows access. "myself" allows
     * the author, or a cached family member whose baby id text matches baby_id. "custom" allows
     * only listed ids, e.g. user 42 with the list ["7","42"] passes.
     */
    public boolean checkPrivacy() {
        String userId = "" + UserSession.getUserId();
        if (TextUtils.isEmpty(privacy)) {
            return true;
        }
        switch (privacy) {
            case "myself":
                if (userId.equals(user_id)) {
                    return true;
                }
                IMember member = FamilyMemberCache.getInstance().getMember(userId);
                if (member != null) {
                    return ("" + member.getBabyId()).equals(baby_id);
                }
                return false;
            case "custom":
                if (visible_for_ids != null && !visible_for_ids.isEmpty()) {
                    for (String id : visible_for_ids) {
                        if (userId.equals(id)) {
                            return true;
                        }
                    }
                }
                return false;
        }

        return true;
    }

    public THLatLng getLnglat() {
        // Built once from latitude and longitude; later coordinate changes show up only after
        // lnglat is replaced.
        if (lnglat == null) {
            lnglat = new THLatLng(latitude, longitude);
        }

        return lnglat;
    }

    public String getOriginal_video_path() {
        return original_video_path;
    }

    public String getVideo_path() {
        return video_path;
    }

    public String getPicture(int imageWidth) {
        return getPicture(false, imageWidth);
    }

    public boolean hadBeauty() {
        return getEdits() != null;
    }

    /**
     * With beauty edits, a valid local file path is used as is, and anything else becomes a sized
     * image URL. Videos prefer a cover picture URL, then fall back to a snapshot of video_path, or
     * of original_video_path when video_path is empty. Other types build a URL from picture.
     */
    public String getPicture(boolean skipBeauty, int max_long_edge) {
        String url = null;
        if (!skipBeauty && hadBeauty()) {
            if (FileUtils.isValidMediaFile(beauty_picture)) {
                url = beauty_picture;
            } else {
                url = ImageLoader2.buildImageUrl(null, beauty_picture, max_long_edge);
            }

        } else {
            if ("video".equals(type)) {
                if (!TextUtils.isEmpty(picture)) {
                    url = ImageLoader2.buildImageUrl(null, picture, max_long_edge);
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
                if(TextUtils.isEmpty(video_path) && !TextUtils.isEmpty(original_video_path))
                    url = original_video_path;
                else
                    url = video_path;

                if(!TextUtils.isEmpty(url))
                    url = Global.buildVideoSnapshotUrl(null, url, max_long_edge);
            } else {
                url = ImageLoader2.buildImageUrl(null, picture, max_long_edge);
            }
        }
        return url;
    }

    public long getTakenAtGmt() {
        // Converts seconds to milliseconds, e.g. 1500 becomes 1,500,000.
        return (taken_at_gmt * 1000);
    }


    public int getPictureWidth() {
        return picture_width;
    }

    public int getPictureHeight() {
        return picture_height;
    }

    public String getRealPicture() {
        return picture;
    }

    public String getVideoPath() {
        // Uses original_video_path only when video_path is empty, then signs the chosen URL.
        if (TextUtils.isEmpty(video_path) && !TextUtils.isEmpty(original_video_path)) {
            return Global.buildSignedUrl(null, original_video_path);
        }
        return Global.buildSignedUrl(null, video_path);
    }

    public ShortVideoEditMeta getEdits() {
        // Parses only when nothing is cached. A parse failure is logged and leaves edits null, so
        // the next call parses again.
        if (edits == null && !TextUtils.isEmpty(edits_str)) {
            try {
                edits = Global.getGson().fromJson(edits_str, ShortVideoEditMeta.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return edits;
    }

    /**
     * Call once per loaded row: the conversion works on the current latitude and longitude in
     * place, so a second call would convert them again.
     */
    public void initFromDB() {
        if (!TextUtils.isEmpty(visible_for_ids_str)) {
            visible_for_ids = new ArrayList<>();
            // Splits the stored string back into ids, so "3,7" gives ["3","7"].
            visible_for_ids.addAll(Arrays.asList(visible_for_ids_str.split(",")));
        }
        double[] result = THLatLng.convertWGS2GCJ(latitude, longitude);
        latitude = result[0];
        longitude = result[1];
    }

    public void initFromServer() {
        // The coordinates are replaced by the converted pair only when lnglat is set, and lnglat
        // is then rebuilt so getLnglat returns the new values.
        if (lnglat != null) {
            double[] result = THLatLng.convertWGS2GCJ(lnglat.lat, lnglat.lng);
            latitude = result[0];
            longitude = result[1];
            lnglat = new THLatLng(latitude, longitude);
        }

        picture = pictureUrl;
        // Joins the ids with commas and drops the trailing one, so ["3","7"] gives "3,7"; an empty
        // list leaves visible_for_ids_str unchanged.
        if (visible_for_ids != null) {
            StringBuffer sb = new StringBuffer();
            for (String s : visible_for_ids) {
                sb.append(s);
                sb.append(",");
            }

            if (sb.length() > 0) {
                visible_for_ids_str = sb.substring(0, sb.length() - 1);
            }
        }

        if (edits != null) {
            // Stores edits as JSON so getEdits can parse it back after a database load.
            edits_str = Global.getGson().toJson(edits);
        }
    }

    public void setGroupMediaList(int start, int count) {
        this.groupMediaPosition = new int[2];
        this.groupMediaPosition[0] = start;
        this.groupMediaPosition[1] = count;
    }

    /**
     * Sorts ascending by taken_at_gmt. Equal times return 0.
     */
    @Override
    public int compareTo(MapMoment another) {
        return Long.compare(taken_at_gmt, another.taken_at_gmt);
    }
}
