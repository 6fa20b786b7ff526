/*
 * Groups moments for one album row and picks a layout code from how many there are and whether the
 * first two are portrait or landscape. setData fills data and type, and getViewHeight then turns a
 * screen width into a row height from that type, so the height is only meaningful after setData
 * (or the single-moment constructor) has run. Album order can come from a comma-separated id list
 * resolved through MomentManager, with the caller's list as fallback.
 */
package com.seltanex.soltefen.views.home.list.beans;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentManager;

import java.util.ArrayList;
import java.util.List;

public class MainAlbumBean {

    /**
     * Single-picture layout, the initial value of type and the value setData resets to before
     * classifying.
     */
    public static final int TYPE_OLD_1 = 501;
    /**
     * 2个横屏图片
     */
    public static final int TYPE_OLD_2_HH = 505;
    /**
     * 2个图片，1竖1横
     */
    public static final int TYPE_OLD_2_VS = 503;
    /**
     * 2个图片，都是竖屏
     */
    public static final int TYPE_OLD_2_VV = 502;
    /**
     * 2个图片，1横1竖
     */
    public static final int TYPE_OLD_2_SV = 504;
    /**
     * 3个图片，第1张竖屏，第2张横屏
     */
    public static final int TYPE_OLD_3_VSS = 506;
    /**
     * 3个图片，前2张竖屏
     */
    public static final int TYPE_OLD_3_VVS = 507;
    /**
     * 3个图片，第1张横屏，第2张竖屏
     */
    public static final int TYPE_OLD_3_HSH = 508;
    /**
     * 3个图片，前2张横屏
     */
    public static final int TYPE_OLD_3_HHS = 509;

    public static final int SPACE = 2;

    public long taken = 0;
    public String eventId;
    public String albumKey;
    /**
     * Set only by setData; while it is TYPE_OLD_1, getViewHeight falls back to a square row unless
     * data holds a landscape picture.
     */
    private int type = TYPE_OLD_1;

    /**
     * Null until setData gets a non-empty source or the single-moment constructor runs; setData
     * reuses the same list object afterwards.
     */
    private ArrayList<NMoment> data;

    public MainAlbumBean() {
    }

    public MainAlbumBean(String eventId) {
        this.eventId = eventId;
    }

    public MainAlbumBean(String eventId, long taken) {
        this.eventId = eventId;
        this.taken = taken;
    }

    /**
     * Builds a one-item list directly, leaving type at TYPE_OLD_1, so getViewHeight uses this
     * picture's aspect ratio.
     */
    public MainAlbumBean(NMoment moment) {
        data = new ArrayList<>();
        data.add(moment);
    }

    public ArrayList<NMoment> getData() {
        return this.data;
    }

    /**
     * Returns 0 when data was never created, so callers need no null check.
     */
    public int getDataCount() {
        return (this.data != null) ? this.data.size() : 0;
    }

    public int getType() {
        return type;
    }

    /**
     * 根据宽度计算视图的高度
     */
    public int getViewHeight(int windowsWidth) {
        // Starts as a square row; any type not matched below keeps this value.
        int result = windowsWidth;

        if (TYPE_OLD_3_HHS == type) { //3个图片，前2张横屏
            // Each multi-picture type scales a fixed reference box to the screen, e.g. 1080 wide
            // gives 1080 / 340 * 400 = 1270.58, truncated to 1270.
            result = (int) (windowsWidth / 340.0F * 400.0F);
        } else if (TYPE_OLD_3_HSH == type) {//3个图片，第1张横屏，第2张竖屏
            result = (int) (windowsWidth / 340.0F * 400.0F);
        } else if (TYPE_OLD_3_VSS == type) {//3个图片，第1张竖屏，第2张横屏
            result = (int) (windowsWidth / 330.0F * 280.0F);
        } else if (TYPE_OLD_3_VVS == type) {//3个图片，前2张竖屏
            result = (int) (windowsWidth / 330.0F * 340.0F);
        } else if (TYPE_OLD_2_HH == type) {//2个横屏图片
            result = (int) (windowsWidth / 340.0F * 400.0F);
        } else if (TYPE_OLD_2_SV == type) {//2个图片，1横1竖
            result = (int) (windowsWidth / 330.0F * 200.0F);
        } else if (TYPE_OLD_2_VS == type) {//2个图片，1竖1横
            result = (int) (windowsWidth / 330.0F * 200.0F);
        } else if (TYPE_OLD_2_VV == type) {//2个图片，都是竖屏
            result = (int) (windowsWidth / 360.0F * 240.0F);
        } else if (TYPE_OLD_1 == type) {//1张图片，横屏时按比例计算
            // No picture to measure, so the row stays square.
            if(data == null || data.isEmpty())
                return result;

            NMoment moment = data.get(0);
            int width = moment.picture_width;
            int height = moment.picture_height;
            // Only landscape pictures shrink the row; a 4000x3000 picture on a 1080 screen gives
            // 1080 / 4000 * 3000 = 810, while portrait or square ones keep the full width.
            if(width > height){
                result = (int) (windowsWidth * 1.0F / width * height);
            }
        }

        return result;
    }


    /**
     * 显示三个
     */
    public void setData(List<NMoment> source, String artifactProvider) {
        // Caps the row at three pictures.
        setData(source, artifactProvider, true);
    }

    @NonNull
    @Override
    public String toString() {
        return "MainAlbumBean{" +
                "taken=" + taken +
                ", eventId='" + eventId + '\'' +
                ", albumKey='" + albumKey + '\'' +
                ", type=" + type +
                ", data=" + data +
                '}';
    }

    public void setData(List<NMoment> source, String artifactProvider, boolean justShow3) {
        // The type is reset first. If the source ends up null or empty, data is cleared and the
        // method returns.
        this.type = TYPE_OLD_1;
        // The provider string lists moment ids in display order; each id is looked up and kept
        // only if found and active, so "a,b" with only b active yields [b]. An input of only
        // commas splits to a zero-length array and leaves source as it was.
        if (!TextUtils.isEmpty(artifactProvider)) {
            String[] split = artifactProvider.split(",");
            if (split.length > 0) {
                List<NMoment> sorted = new ArrayList<>();
                for (String momentId : split) {
                    NMoment moment = MomentManager.getInstance().findMomentById(momentId);
                    if (moment != null && moment.active) {
                        sorted.add(moment);
                    }
                }
                // If none of the ids resolve, the caller's list is used unchanged, which may
                // itself be null or empty.
                if (sorted.isEmpty()) {
                    sorted = source;
                }
                source = sorted;
            }
        }

        //	最多显示3张
        if (source == null || source.isEmpty()) {
            if (data != null) {
                data.clear();
            }
            return;
        } else {
            if (justShow3) {
                // A view over the first up-to-three items, e.g. 5 items keep indices 0 to 2 and 2
                // items keep both.
                source = source.subList(0, source.size() > 2 ? 3 : source.size());
            }
        }

        // The existing list is cleared rather than replaced, so a list obtained earlier from
        // getData sees the new contents.
        if (data == null) {
            data = new ArrayList<>();
        } else {
            data.clear();
        }

        // After the cap, any size of three or more lands in default.
        switch (source.size()) {
            case 1://1张图片，
                NMoment moment = source.get(0);
                data.add(moment);
                type = TYPE_OLD_1;
                break;
            case 2://2张图片
                for (int i = 0; i < source.size(); i++) {
                    NMoment dataEntity = source.get(i);
                    int orientation = dataEntity.orientation;
                    int w = dataEntity.picture_width;
                    int h = dataEntity.picture_height;
                    // A 90 or 270 degree rotation swaps the sides, so a 4000x3000 picture with
                    // orientation 90 is treated as 3000x4000, portrait.
                    if (orientation % 180 != 0) {
                        int t = w;
                        w = h;
                        h = t;
                    }

                    // The first picture sets VV (portrait) or HH (landscape or square); the second
                    // can refine it. Two square pictures go HH then SV because the second test
                    // uses w <= h.
                    if (0 == i) {
                        if (w < h) {//第1张是竖屏
                            type = TYPE_OLD_2_VV;
                        } else {
                            type = TYPE_OLD_2_HH;
                        }
                    } else if (1 == i) {
                        if (type == TYPE_OLD_2_VV && w >= h) {//2个图片，1竖1横
                            type = TYPE_OLD_2_VS;
                        } else if (type == TYPE_OLD_2_HH && w <= h) {//2个图片，1横1竖
                            type = TYPE_OLD_2_SV;
                        }
                    }
                    data.add(dataEntity);
                }
                break;
            default://3张及以上图片
                // With justShow3 false, every picture is added, but the type still depends only on
                // the first two.
                int dif = source.size();

                if (justShow3)
                    dif = 3;

                for (int i = 0; i < source.size() && i < dif; i++) {
                    NMoment dataEntity = source.get(i);

                    if (0 == i) {
                        // First picture portrait gives VSS, otherwise HHS.
                        if (dataEntity.picture_width < dataEntity.picture_height) {//如果第一个图片是竖屏
                            type = TYPE_OLD_3_VSS;
                        } else {
                            type = TYPE_OLD_3_HHS;
                        }
                    } else if (1 == i) {
                        // A portrait second picture turns VSS into VVS and HHS into HSH; a
                        // landscape or square second leaves the type as set by the first.
                        if (dataEntity.picture_width < dataEntity.picture_height) {//如果第2个图片是竖屏
                            if (type == TYPE_OLD_3_VSS) {//如果第一个图片是竖屏
                                type = TYPE_OLD_3_VVS;
                            } else {
                                type = TYPE_OLD_3_HSH;
                            }
                        }
                    }

                    data.add(dataEntity);
                }
                break;
        }
    }
}
