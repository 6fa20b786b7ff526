/*
 * Feeds a ViewPager with media picker pages and tracks which page is shown. The constructor builds
 * a single SimpleNormalMediaFragment from the given options. setPrimaryItem stores the shown
 * position so that getCurrentFragment can return that page.
 */
package app.galdarex;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.media2.MediaPickerFragment;

import com.seltanex.soltefen.views.upload.local_gallery.fragment.SimpleNormalMediaFragment;

import java.util.ArrayList;
import java.util.List;

public class MediaPagerAdapter extends FragmentStatePagerAdapter {

    public List<MediaPickerFragment> fragments;
    public int currentIndex;

    public MediaPagerAdapter(@NonNull FragmentManager fm, int type, boolean allowSystemCamera, int maxImageNumber, String babyId, long selectTime) {
        super(fm);
        fragments = new ArrayList<>();
        fragments.add(SimpleNormalMediaFragment.newInstance(type, allowSystemCamera, maxImageNumber, babyId, selectTime));
    }

    /**
     * Returns the page last reported by setPrimaryItem, or the first page before any report, since
     * currentIndex starts at 0.
     */
    public MediaPickerFragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The superclass handling runs first, then the position is stored for getCurrentFragment.
        super.setPrimaryItem(container, position, object);
        currentIndex = position;
    }
}
