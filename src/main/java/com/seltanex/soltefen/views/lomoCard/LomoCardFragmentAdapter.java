/*
 * Builds one LomoCardFragment per path, plus one trailing blank page with a null path while fewer
 * than MAX_IMAGE_NUMBER paths are held.
 */
package com.seltanex.soltefen.views.lomoCard;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LomoCardFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Starts empty, so before any selection the pager shows one blank page; setUris keeps the
     * caller's list object itself.
     */
    private List<String> mUris = new ArrayList<>();
    private boolean mEditable;

    public LomoCardFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        String uri = null;
        if (position < mUris.size()) {
            uri = mUris.get(position);
        }
        return LomoCardFragment.newInstance(position, uri, mEditable);
    }

    @Override
    public int getCount() {
        return mUris.size() == LomoCardActivity.MAX_IMAGE_NUMBER ? mUris.size() : mUris.size() + 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // The inherited result is POSITION_UNCHANGED, so notifyDataSetChanged keeps live
        // fragments; this hook pushes the current edit flag into each one.
        LomoCardFragment fragment = (LomoCardFragment) object;
        fragment.setEditable(mEditable);
        return super.getItemPosition(object);
    }

    public void setUris(List<String> uris) {
        mUris = uris;
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
    }
}
