/*
 * Base for sticker page fragments. newInstance picks HeightOrWeightStickerFragment for the keys
 * "height" and "weight" and NormalStickFragment for any other key, then packs the arguments into a
 * Bundle. getIntentDataInActivityBase reads them back into fields and looks up the member for the
 * baby through FamilyMemberCache. Subclasses supply the RecyclerView.
 */
package ui.sticker;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.album.beauty.fragment.sticker.HeightOrWeightStickerFragment;
import com.seltanex.soltefen.views.album.beauty.fragment.sticker.NormalStickFragment;

import app.support.LazyPageFragment;

import app.babies.FamilyMemberCache;

public abstract class BaseStickerFragment extends LazyPageFragment{

    public String key;

    public IMember member;
    public long babyId;
    public Bundle extra;

    public int index;
    public long keyTime;

    public static  Fragment newInstance(int index, boolean isExpand, String key, long babyID, long keyTime,Bundle extra)
    {
        Fragment fragment = null;
        // A switch on a String throws NullPointerException for a null key, so key must be
        // non-null.
        switch (key)
        {
            case "height":
            case "weight":
                fragment = new HeightOrWeightStickerFragment();
                break;
            default:
                fragment = new NormalStickFragment();
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("expand",isExpand);
        bundle.putInt("index",index);
        bundle.putString("key", key);
        bundle.putLong("baby_id", babyID);
        bundle.putLong("key_time", keyTime);
        bundle.putBundle("extra",extra);

        fragment.setArguments(bundle);
        return fragment;
    }

    abstract public RecyclerView getRecyclerView ();

    @Override
    public void getIntentDataInActivityBase(Bundle intent) {
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default value.
        if(bundle != null){
            index = bundle.getInt("index");
            key = bundle.getString("key");
            babyId = bundle.getLong("baby_id");
            member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
            keyTime = bundle.getLong("key_time", 0);
            // A missing or zero key time is replaced by the current time, so 0 is never kept.
            if (keyTime == 0)
                keyTime = System.currentTimeMillis();
            extra = bundle.getBundle("extra");
        }
    }

}
