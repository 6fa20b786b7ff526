package velvenor.freedom.controller;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * A FragmentPagerAdapter whose pages stay alive (their views are kept) when they scroll out of
 * the pager's offscreen range, so switching back shows them as they were. Positions marked with
 * setUnLivePosition are let go as usual.
 */
public abstract class LiveFragmentPagerAdapter extends FragmentPagerAdapter {

    private final Set<Integer> mUnLivePositions = new HashSet<>();

    @SuppressWarnings("deprecation")
    public LiveFragmentPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /** The page at this position is detached when it leaves the offscreen range. */
    public void setUnLivePosition(int position) {
        mUnLivePositions.add(position);
    }

    public boolean isLivePosition(int position) {
        return !mUnLivePositions.contains(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (!isLivePosition(position)) {
            super.destroyItem(container, position, object);
        }
    }
}
