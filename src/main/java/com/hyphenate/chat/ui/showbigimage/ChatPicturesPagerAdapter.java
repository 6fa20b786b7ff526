/*
 * Supplies the detail pager with one ShowBigImageFragment per message in the list it shares with
 * ChatPhotoDetailActivity. Each fragment gets its message in its arguments and the activity as its
 * listener. cacheList tracks fragments by position: getItem fills an entry and destroyItem clears
 * it.
 */
package com.hyphenate.chat.ui.showbigimage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public class ChatPicturesPagerAdapter extends FragmentStatePagerAdapter {
    private List<EMMessage> mData;
    private ChatPhotoDetailActivity activity;
    public SparseArray<ShowBigImageFragment> cacheList;

    public ChatPicturesPagerAdapter(ChatPhotoDetailActivity activity, List<EMMessage> list) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        mData = list;
        cacheList = new SparseArray<>();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page, so newly appended messages
        // appear. The activity then restores its current page.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int i) {
        ShowBigImageFragment fragment = new ShowBigImageFragment();
        fragment.setShowBigImageListener(activity);
        Bundle bundle = new Bundle();
        bundle.putParcelable("MESSAGE", mData.get(i));
        fragment.setArguments(bundle);
        cacheList.put(i, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The slot is set to null rather than removed, so get on a destroyed position returns
        // null.
        cacheList.put(position, null);
    }
}
