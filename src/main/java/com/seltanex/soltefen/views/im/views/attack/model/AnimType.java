/*
 * Pairs a prop type with a count and produces batches of eight randomly placed `AttackProp`
 * sprites for two playback modes. `getAttackProps` gives groups of six batches, one group per
 * count. `getAttackPropsForList` spends one count per batch, up to a fixed cap. Both modes share
 * `subNum`, and `reset` restores the starting state between runs. The static helpers look the type
 * up in `AttackPropHelper.propMap` and fall back to the default prop or a fixed label when it is
 * absent.
 */
package com.seltanex.soltefen.views.im.views.attack.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.im.views.attack.AttackPropHelper;
import com.seltanex.soltefen.views.im.views.attack.onAttacked.prop.AttackProp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class AnimType {
    /**
     * 48 sprites, that is six batches of eight, make one group before `currentIndex` advances.
     */
    public static int prop_group_num = 6 * 8;

    public static final int COLLECTION_MAX_NUM = 15;
    public String type;
    public int count;
    /**
     * Overwritten on every loop pass, so it holds only the last sprite created.
     */
    AttackProp attackProp;

    /**
     * Starts at 1 and stops once above count: with count 2, twelve calls return 96 sprites and the
     * thirteenth returns null.
     */
    public int currentIndex = 1;
    private int subNum;

    public AnimType(String type, int count) {
        this.type = type;
        this.count = count;
    }

    public void reset() {
        count = 1;
        currentIndex = 1;
        subNum = 0;
    }

    public List<AttackProp> getAttackProps(Context context, Paint paint) {
        if (currentIndex > count) return null;
        List<AttackProp> props = new ArrayList<>();
        subNum += 8;
        for (int i = 0; i < 8; i++) {
            int offset = 50;
            // The bound is exclusive, so positions fall in [-50, width+50) and may start slightly
            // off screen.
            int x = ThreadLocalRandom.current().nextInt(-offset, DeviceUtils.screenWPixels + offset);
            int y = ThreadLocalRandom.current().nextInt(-offset, DeviceUtils.screenHPixels + offset);
            attackProp = new AttackProp(x, y, getPropRes(), paint);
            props.add(attackProp);
        }
        if (subNum >= prop_group_num) {
            currentIndex++;
            subNum = 0;
        }
        return props;
    }

    public List<AttackProp> getAttackPropsForList(Context context, Paint paint) {
        // Here `subNum` counts calls rather than sprites: with count 20, this stops after 15
        // batches and leaves count at 5.
        if (count <= 0 || subNum >= COLLECTION_MAX_NUM) return null;
        List<AttackProp> props = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            int offset = 50;
            int x = ThreadLocalRandom.current().nextInt(-offset, DeviceUtils.screenWPixels + offset);
            int y = ThreadLocalRandom.current().nextInt(-offset, DeviceUtils.screenHPixels + offset);
            attackProp = new AttackProp(x, y, getPropRes(), paint);
            props.add(attackProp);
        }
        count--;
        subNum++;
        return props;
    }

    public static AttackPropHelper.Biu getDefault() {
        return AttackPropHelper.defaultBiu;
    }

    /**
     * Types missing from `propMap` use the default prop's animation URL.
     */
    public static String getPropAnimatedUrl(String type) {
        AttackPropHelper.Biu biu = AttackPropHelper.propMap.get(type);
        if (biu == null)
            return getDefault().picture_webp_url;
        return biu.picture_webp_url;
    }

    public static Bitmap getPropRes(String type) {
        return null;
    }

    public Bitmap getPropRes() {
        return getPropRes(type);
    }

    public static Bitmap getPropName(String type) {
        AttackPropHelper.Biu biu = AttackPropHelper.propMap.get(type);
        if (biu == null)
            return getDefault().text;
        return biu.text;
    }

    public Bitmap getPropName() {
        return getPropName(type);
    }

    public static String getPropStr(String type) {
        AttackPropHelper.Biu biu = AttackPropHelper.propMap.get(type);
        if (biu == null)
            return "道具";
        return biu.name;
    }
}
