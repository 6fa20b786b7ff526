/*
 * Feeds a view pager with one item fragment per moment. setData copies the moment list from an
 * enter bean and refreshes the pager. getItem builds each fragment, caches it softly under its
 * position, and fires the init callback when the cache first holds one entry. setPrimaryItem
 * records the shown fragment so callers can reach its image view. The dynamic base adapter matches
 * pages to data through getItemData, dataEquals and getDataPosition.
 */
package com.seltanex.soltefen.views.album.big;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.album.beauty.impl.BBSimpleCallback;
import com.seltanex.soltefen.views.album.big.adapter.DynamicFragmentStatePagerAdapter;
import com.seltanex.soltefen.views.album.big.beans.NAlbumBigPhotoEnterBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NAlbumBigPhotoVPAdapter extends DynamicFragmentStatePagerAdapter<NMoment> {
    /**
     * Keyed by pager position; each value may be cleared by the garbage collector once nothing
     * else holds the fragment.
     */
    public HashMap<Integer, SoftReference<NAlbumBigPhotoVPItemFragment>> fgCache = new HashMap<>();
    private List<NMoment> mData;

    private NAlbumBigPhotoVPItemFragment mCurrentFragment;

    private final BBSimpleCallback initCallback;

    public NAlbumBigPhotoVPAdapter(FragmentManager fm, BBSimpleCallback initCallback) {
        super(fm);
        this.initCallback = initCallback;
    }

    public void setData(NAlbumBigPhotoEnterBean enterData) {
        // The copy keeps the pager's count fixed when the bean's own list is changed later; a null
        // bean leaves the pager empty.
        mData = enterData!=null ? new ArrayList<NMoment>(enterData.moments) : null;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Needs setData to have run with data, since mData is read without a null check.
        NAlbumBigPhotoVPItemFragment f = NAlbumBigPhotoVPItemFragment.newInstance(position, mData.get(position).id);
        fgCache.put(position, new SoftReference<NAlbumBigPhotoVPItemFragment>(f));

        // Notify once, when the first fragment is created
        if( fgCache.size() == 1 )
            initCallback.onCallback(null);

        return f;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The base adapter passes its ItemInfo wrapper here, not the fragment, so the fragment is
        // unwrapped; a null object clears the current fragment.
        mCurrentFragment = object != null ? (NAlbumBigPhotoVPItemFragment) ((DynamicFragmentStatePagerAdapter.ItemInfo) object).fragment : null;
    }

    @Override
    public int getCount() {
        return mData!=null?mData.size():0;
    }

    @Override
    public NMoment getItemData(int position) {
        // Out-of-range positions or missing data give null instead of throwing.
        return mData != null && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public boolean dataEquals(NMoment dataA, NMoment dataB) {
        // Pages match by moment id only; if either moment is null they never match.
        return ( dataA != null && dataB != null ? TextUtils.equals( dataA.id, dataB.id) : false );
    }

    @Override
    public int getDataPosition(NMoment moment) {
        // indexOf relies on NMoment.equals, not dataEquals; it gives -1 for an unknown moment but
        // 0 when there is no data.
        return mData==null?0:mData.indexOf(moment);
    }

    public View getCurrentImageView() {
        View v = null;

        // The sketch image view wins over the current photo view when both exist; null when no
        // fragment or layout is ready.
        if( mCurrentFragment != null ) {
            if (mCurrentFragment.mBeautyAnimImageLayout != null) {
                if( mCurrentFragment.mBeautyAnimImageLayout.originalSketchImageView != null )
                    v = mCurrentFragment.mBeautyAnimImageLayout.originalSketchImageView;
                else
                    v = mCurrentFragment.mBeautyAnimImageLayout.getCurrentPhotoView();
            }
        }

        return v;
    }

    public void clearData() {
        mData = null;
        notifyDataSetChanged();
    }

    public NAlbumBigPhotoVPItemFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    public NAlbumBigPhotoVPItemFragment getFragmentByIndex(int index) {
        SoftReference<NAlbumBigPhotoVPItemFragment> sf = fgCache.get(index);
        // Null both for a position never created and for one whose fragment was collected.
        return sf != null ? sf.get() : null;
    }
}
