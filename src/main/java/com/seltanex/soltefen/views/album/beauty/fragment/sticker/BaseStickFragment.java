/*
 * Builds sticker pages and reads their arguments back. getInstance picks a subclass by sticker key
 * and packs position, video flag, key, baby id, default time and extras into a Bundle. On
 * creation, getIntentDataInActivityBase unpacks them into public fields, looks up the member for
 * the baby id, and uses the current time when no default time was given.
 */
package com.seltanex.soltefen.views.album.beauty.fragment.sticker;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.base.BasePagerFragmentV2;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;

public abstract class BaseStickFragment extends BasePagerFragmentV2 {
    public int mPosition;
    public String mKey; // sticker type, e.g. weight or height
    public long mBabyId;
    public IMember mBabyMember;
    public long defaultTimeMS;
    public Bundle mExtra;

    public abstract RecyclerView getRecyclerView();

    /**
     * Weight and height keys get HeightOrWeightStickerFragment and every other key gets
     * NormalStickFragment; a null key throws, because a switch on a null String fails.
     */
    public static Fragment getInstance(int position, boolean isVideo, String key, long babyId, long defaultTime, Bundle extra) {
        Fragment fragment;
        switch (key) {
            case "weight":
            case "height":
                fragment = new HeightOrWeightStickerFragment();
                break;
            default:
                fragment = new NormalStickFragment();
                break;
        }
        Bundle args = new Bundle();
        // The video flag is stored under "expand", not under a "video" key.
        args.putBoolean("expand", isVideo);
        args.putInt("index", position);
        args.putString("key", key);
        args.putLong("baby_id", babyId);
        args.putLong("key_time", defaultTime);
        args.putBundle("extra", extra);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        Bundle b = getArguments();
        if (b != null) {
            mPosition = b.getInt("index");
            mKey = b.getString("key");
            mBabyId = b.getLong("baby_id");
            mBabyMember = MemberProvider.getInstance().getMemberByBabyId(mBabyId);
            defaultTimeMS = b.getLong("key_time", 0);
            // A time of 0, stored or missing, means "now" in milliseconds.
            if(defaultTimeMS == 0){
                defaultTimeMS = System.currentTimeMillis();
            }
            mExtra = b.getBundle("extra");
        }
    }
}
