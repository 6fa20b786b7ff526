/*
 * Builds one sticker fragment per category and reports the page in front through EventBus. Each
 * page is created from its category key, the baby id, the time and the current expand flag. Each
 * setPrimaryItem call stores the fragment and posts its recycler view in a RefreshPageEvent.
 */
package com.seltanex.soltefen.views.album.beauty.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.views.album.beauty.bean.StickerCategory;
import com.seltanex.soltefen.views.album.beauty.fragment.sticker.BaseStickFragment;
import com.seltanex.soltefen.views.album.beauty.view.event.RefreshPageEvent;
import com.seltanex.soltefen.views.album.beauty.view.viewpager.ObjectAtPositionPagerAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StickerPageAdapter extends ObjectAtPositionPagerAdapter {

    private final List<StickerCategory> mData;

    private boolean expand;
    private final long babyId;
    private final long time;

    private BaseStickFragment currentFragment;

    public StickerPageAdapter(@NonNull FragmentManager fm, List<StickerCategory> data, long babyId, long time) {
        super(fm);
        mData=data;
        this.babyId=babyId;
        this.time=time;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        StickerCategory item = mData.get(position);
        // expand is read only here, so setExpand affects fragments created afterwards, not ones
        // already built.
        return BaseStickFragment.getInstance(position,expand,item.getKey(),babyId, time,null);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment=((BaseStickFragment)object);
        // The event is posted on every primary-item call, including repeated calls for the same
        // page.
        EventBus.getDefault().post(new RefreshPageEvent(currentFragment.getRecyclerView()));
    }

    public BaseStickFragment getCurrentFragment() {
        return currentFragment;
    }
}
