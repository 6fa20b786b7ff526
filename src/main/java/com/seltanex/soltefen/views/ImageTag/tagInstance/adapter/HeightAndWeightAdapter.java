/*
 * Shows up to two pager pages, one for a height record and one for a weight record, each built as
 * a HeightRecordFragment for the same babyId. The page count and the page order both come from
 * which of the two public entities are non-null. The fragment the pager marks as primary is kept
 * so callers can reach the visible page.
 */
package com.seltanex.soltefen.views.ImageTag.tagInstance.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.seltanex.soltefen.views.ImageTag.tagInstance.height.HeightRecordFragment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

public class HeightAndWeightAdapter extends FragmentStatePagerAdapter{
    public TagEntity heightEntity;
    public TagEntity weightEntity;
    /**
     * Passed unchanged to every fragment that getItem creates.
     */
    public final long babyId;
    private HeightRecordFragment currentFragment;

    public HeightAndWeightAdapter(FragmentManager fm, long babyId) {
        super(fm);
        this.babyId = babyId;
    }

    /**
     * Page 0 shows height when heightEntity is set, and every other case falls back to
     * weightEntity. The flag passed on is true only for that height page. With only weight set,
     * page 0 is weight and the flag is false.
     */
    @Override
    public Fragment getItem(int i) {
        TagEntity data = i==0&&heightEntity!=null?heightEntity:weightEntity;
        return HeightRecordFragment.newInstance(data, i==0&&heightEntity!=null, babyId);
    }

    /**
     * The cast assumes getItem built every page. The field stays null until the pager first calls
     * this.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (HeightRecordFragment) object;
    }

    /**
     * The count is 0, 1 or 2, one page for each non-null entity.
     */
    @Override
    public int getCount() {
        int c = 0;
        if(heightEntity != null)
            c++;
        if(weightEntity != null)
            c++;
        return c;
    }

    public HeightRecordFragment getCurrentFragment() {
        return currentFragment;
    }
}
