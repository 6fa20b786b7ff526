/*
 * Classifies up to three media items into a layout code, as the album bean does, and also records
 * a reference width and height for that layout. setData keeps the caller's full list in
 * originalData, copies the shown items into data, then sets type and the size pair together; every
 * branch applies the orientation swap before comparing sides. The type values differ from
 * MainAlbumBean's (for example HH is 504 here), so codes from the two classes are not
 * interchangeable.
 */
package com.seltanex.soltefen.views.home.list.beans;

import com.soltefen.lego.entity.MediaEntity;

import java.util.ArrayList;
import java.util.List;

public class MainCalendarBean {

    public static final int TYPE_OLD_1 = 501;

    /**
     * 2个图片，第1张横屏
     */
    public static final int TYPE_OLD_2_HH = 504;
    /**
     * 2个图片，1竖1横
     */
    public static final int TYPE_OLD_2_VS = 503;
    /**
     * 2个图片，都是竖屏
     */
    public static final int TYPE_OLD_2_VV = 502;

    /**
     * 3个图片，第1张竖屏，第2张横屏
     */
    public static final int TYPE_OLD_3_VSS = 505;
    /**
     * 3个图片，前2张竖屏
     */
    public static final int TYPE_OLD_3_VVS = 506;
    /**
     * 3个图片，第1张横屏，第2张竖屏
     */
    public static final int TYPE_OLD_3_HSH = 507;
    /**
     * 3个图片，前2张横屏
     */
    public static final int TYPE_OLD_3_HHS = 508;

    public String eventId;
    public String albumKey;
    /**
     * Reference box for the chosen layout, null until setData handles a non-empty list;
     * multi-picture layouts use fixed sizes, one picture a square of its rotated width.
     */
    public Integer oldStyleViewWidth, oldStyleViewHeight;

    private int type = TYPE_OLD_1;
    private ArrayList<MediaEntity> data;
    /**
     * The exact list passed to setData, kept by reference and set even when it is null or empty.
     */
    private List<MediaEntity> originalData;

    public ArrayList<MediaEntity> getData() {
        return this.data;
    }

    public int getDataCount() {
        return (this.data != null) ? this.data.size() : 0;
    }

    public List<MediaEntity> getOriginalData() {
        return originalData;
    }

    public int getType() {
        return type;
    }

    /**
     * 显示三个
     */
    public void setData(List<MediaEntity> source) {
        setData(source, true);
    }

    /**
     * On null or empty input only type and originalData change; data and the reference sizes keep
     * whatever the previous call stored.
     */
    public void setData(List<MediaEntity> source, boolean justShow3) {
        this.type = TYPE_OLD_1;
        this.originalData = source;
        //	没有图片
        if (source == null || source.size() < 1) {
            return;
        }

        if (data == null) {
            data = new ArrayList<>();
        } else {
            data.clear();
        }

        // No sublist is taken here; the three-item limit is applied by dif inside the default
        // loop.
        switch (source.size()) {
            case 1:
                MediaEntity moment = source.get(0);
                data.add(moment);
                type = TYPE_OLD_1;

                int width = moment.getWidth();
                // For a 90 or 270 degree rotation the displayed width is the stored height, e.g.
                // 4000x3000 at 90 gives a 3000x3000 box.
                if (moment.getOrientation() % 180 != 0) {
                    width = moment.getHeight();
                }

                oldStyleViewWidth = width;
                oldStyleViewHeight = width;

                // Clamped so a missing or zero dimension still yields a 1x1 box.
                if (oldStyleViewWidth < 1) {
                    oldStyleViewWidth = 1;
                }
                if (oldStyleViewHeight < 1) {
                    oldStyleViewHeight = 1;
                }
                break;
            case 2:
                for (int i = 0; i < source.size(); i++) {
                    MediaEntity dataEntity = source.get(i);
                    int w = dataEntity.getWidth();
                    int h = dataEntity.getHeight();
                    if (dataEntity.getOrientation() % 180 != 0) {
                        w = dataEntity.getHeight();
                        h = dataEntity.getWidth();
                    }

                    // Portrait first picture gives VV at 335x240, otherwise HH at 340x455; a
                    // landscape or square second turns VV into VS at 335x200, and HH stays HH
                    // whatever follows.
                    if (0 == i) {
                        if (w < h) {
                            oldStyleViewWidth = 335;
                            oldStyleViewHeight = 240;
                            type = TYPE_OLD_2_VV;
                        } else {
                            oldStyleViewWidth = 340;
                            oldStyleViewHeight = 455;
                            type = TYPE_OLD_2_HH;
                        }
                    } else if (1 == i) {
                        if(type == TYPE_OLD_2_VV && w >= h) {
                            oldStyleViewWidth = 335;
                            oldStyleViewHeight = 200;
                            type = TYPE_OLD_2_VS;
                        }
                    }
                    data.add(dataEntity);
                }
                break;
            default:
                int dif = source.size();

                // With justShow3 false every item is copied into data; the type still comes from
                // the first two only.
                if (justShow3)
                    dif = 3;

                for (int i = 0; i < source.size() && i < dif; i++) {
                    MediaEntity dataEntity = source.get(i);
                    int w = dataEntity.getWidth();
                    int h = dataEntity.getHeight();
                    if (dataEntity.getOrientation() % 180 != 0) {
                        w = dataEntity.getHeight();
                        h = dataEntity.getWidth();
                    }

                    // Portrait first gives VSS at 340x285, otherwise HHS at 340x395; a portrait
                    // second then makes VVS at 340x285 or HSH at 340x440.
                    if (0 == i) {
                        if (w < h) {
                            oldStyleViewWidth = 340;
                            oldStyleViewHeight = 285;
                            type = TYPE_OLD_3_VSS;
                        } else {
                            oldStyleViewWidth = 340;
                            oldStyleViewHeight = 395;
                            type = TYPE_OLD_3_HHS;
                        }
                    } else if (1 == i) {
                        if (w < h) {
                            if (type == TYPE_OLD_3_VSS) {
                                type = TYPE_OLD_3_VVS;
                                oldStyleViewWidth = 340;
                                oldStyleViewHeight = 285;
                            } else {
                                type = TYPE_OLD_3_HSH;
                                oldStyleViewWidth = 340;
                                oldStyleViewHeight = 440;
                            }
                        }
                    }

                    data.add(dataEntity);
                }
                break;
        }
    }
}
