/*
 * Supplies up to two height record pages for one baby id, one for each non-null tag, and remembers
 * the fragment currently shown. The page count depends on which of primaryTag and secondaryTag are
 * set.
 */
package app.height;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.seltanex.soltefen.views.image_tag.tagInstance.height.HeightRecordFragment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

public class HeightRecordPagerAdapter extends FragmentStatePagerAdapter {
    @Nullable
    public TagEntity primaryTag, secondaryTag;
    public final long babyId;
    @Nullable public HeightRecordFragment currentFragment;

    public HeightRecordPagerAdapter(FragmentManager fm, long babyId) {
        super(fm);
        this.babyId = babyId;
    }

    @Nullable
    public HeightRecordFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (primaryTag != null) count++;
        if (secondaryTag != null) count++;
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        // Example: with primaryTag null and secondaryTag set, the count is 1, and position 0 gets
        // secondaryTag with the primary flag false.
        TagEntity tag = position == 0 && primaryTag != null ? primaryTag : secondaryTag;
        return HeightRecordFragment.newInstance(tag, position == 0 && primaryTag != null, babyId);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Updated each time the pager reports its primary page, so getCurrentFragment returns null
        // until that first happens.
        currentFragment = (HeightRecordFragment) object;
    }
}
