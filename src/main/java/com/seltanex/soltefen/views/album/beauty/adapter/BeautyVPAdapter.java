/*
 * Supplies the fragments and tab titles for a tabbed pager, with one page per entry in a
 * string-array resource. Positions 0 and 1 get fragments built with the baby id, and position 1
 * also gets the default time. Later positions get fragments built with no arguments. The pager's
 * setPrimaryItem callback records whichever fragment is showing, so callers can reach it through
 * getCurrentFragment.
 */
package com.seltanex.soltefen.views.album.beauty.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.album.beauty.fragment.filter.FilterFragment;
import com.seltanex.soltefen.views.album.beauty.fragment.rect.RectFragment;
import com.seltanex.soltefen.views.album.beauty.fragment.sticker.StickerFragment;
import com.seltanex.soltefen.views.album.beauty.fragment.template.TemplateFragment;
import com.seltanex.soltefen.views.album.beauty.view.viewpager.ObjectAtPositionPagerAdapter;

public class BeautyVPAdapter extends ObjectAtPositionPagerAdapter {
    private Fragment currentFragment;
    /**
     * Page count and titles both come from this array, so its length decides how many positions
     * getItem is asked for.
     */
    private final String[] titlesArray= Global.getStringArray(R.array.beautyTabKey);
    private final long babyId;

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    private final long defaultTime;

    public BeautyVPAdapter(@NonNull FragmentManager fm, long babyId, long defaultTime) {
        super(fm);
        this.babyId = babyId;
        this.defaultTime = defaultTime;
    }

    @Override
    public int getCount() {
        return titlesArray.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if(position==0){
            return TemplateFragment.newInstance(babyId);
        }else if(position==1){
            return StickerFragment.newInstance(babyId, defaultTime);
        }else if(position==2){
            return new FilterFragment();
        }else if(position==3){
            return new RectFragment();
        }else{
            return new StickerFragment();
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (Fragment) object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titlesArray[position];
    }
}
