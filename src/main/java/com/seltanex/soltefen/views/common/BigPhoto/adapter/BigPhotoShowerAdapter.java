/*
 * Pages a list of photo or video items in a ViewPager and creates one BigPhotoShowerFragment per
 * position through the hosting activity's support FragmentManager. setData and
 * recyclerNotifyDataSetChanged raise needRecycler for the length of notifyDataSetChanged, so
 * getItemPosition reports POSITION_NONE and every existing page is rebuilt. setPrimaryItem keeps
 * the page the pager currently shows, so callers can reach its fragment and photo view.
 */
package com.seltanex.soltefen.views.common.BigPhoto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.views.common.BigPhoto.fragment.BigPhotoShowerFragment;
import com.seltanex.soltefen.views.common.BigPhoto.model.IBigPhotoShower;

import java.util.List;

public class BigPhotoShowerAdapter extends FragmentStatePagerAdapter {

    private final Context mContext;
    private final ViewPager mVP;
    private final int defaultIndex;
    private BigPhotoShowerFragment currentFragment;
    private List<IBigPhotoShower> mImages;
    private final boolean needVideo;
    private boolean needRecycler = false;

    public BigPhotoShowerAdapter(Context context, ViewPager vp, int defaultIndex, List<IBigPhotoShower> list) {
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        super(((FragmentActivity) context).getSupportFragmentManager());
        this.mContext = context;
        this.mVP = vp;
        this.defaultIndex = defaultIndex;
        // This constructor always enables video playback on the pages.
        this.needVideo = true;
        setData(list);
    }

    public BigPhotoShowerAdapter(Context context, ViewPager vp, int defaultIndex, List<IBigPhotoShower> list, boolean needVideo) {
        super(((FragmentActivity) context).getSupportFragmentManager());
        this.mContext = context;
        this.mVP = vp;
        this.defaultIndex = defaultIndex;
        this.needVideo = needVideo;
        setData(list);
    }

    public List<IBigPhotoShower> getImages() {
        return mImages;
    }

    public Context getContext() {
        return mContext;
    }

    public void setData(List<IBigPhotoShower> list) {
        mImages = list;
        // notifyDataSetChanged calls getItemPosition synchronously, so the flag only needs to hold
        // around that call; lowering it afterwards lets later pager updates keep their pages.
        setNeedRecycler(true);
        //数据更新需要触发此方法，否则下标变更的情况下，adapter对应的数据就错乱了
        notifyDataSetChanged();
        setNeedRecycler(false);
    }

    public void recyclerNotifyDataSetChanged() {
        setNeedRecycler(true);
        notifyDataSetChanged();
        setNeedRecycler(false);
    }

    public List<IBigPhotoShower> getData() {
        return mImages;
    }

    public void setNeedRecycler(boolean recycler) {
        this.needRecycler = recycler;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager rather than an exception.
        if (mImages == null) {
            return 0;
        }
        return mImages.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Only the page at defaultIndex is told to start the postponed enter transition, so with
        // defaultIndex 2 only position 2 gets true.
        BigPhotoShowerFragment fragment = BigPhotoShowerFragment.newInstance(mImages.get(position), position, defaultIndex == position, needVideo);
        // The fragment reads the context listeners and the current fragment through this
        // reference.
        fragment.setAdapter(this);
        return fragment;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        //保存唯一引用
        currentFragment = (BigPhotoShowerFragment) object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and recreate each page, so pages whose index moved
        // get fresh fragments for their new data.
        if (needRecycler) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    public View getCurrentImageView() {
        if (currentFragment != null) {
            // Null until the pager has set a primary item.
            return currentFragment.mPhotoView;
        } else {
            return null;
        }
    }

    public BigPhotoShowerFragment getCurrentFragment() {
        return currentFragment;
    }
}
