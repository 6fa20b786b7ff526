/*
 * Supplies a fragment pager with one photo-detail fragment per moment, taken from a copy of a
 * MomentNavigation's moment list. Pages are matched across data changes by moment id. Each
 * fragment created is kept by position under a soft reference, so getCachedFragment can return it
 * later. setPrimaryItem records the page in front, which getCurrentView searches for a view, and
 * the listener is called with null once the first fragment exists.
 */
package app.album.pager;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.moment3.MomentNavigation;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.album.big.NAlbumBigPhotoVPItemFragment;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.ResultCallback2;

import pager.PagerAdapterBase;

public class MomentPagerAdapter extends PagerAdapterBase {
    public List moments;
    public NAlbumBigPhotoVPItemFragment currentFragment;
    public final ResultCallback2 listener;

    /**
     * Maps each page position (a boxed Integer) to a SoftReference of the fragment made for it;
     * when a position is made again its entry is replaced, and nothing here removes entries.
     */
    public HashMap fragmentRefs = new HashMap();

    public MomentPagerAdapter(FragmentManager fm, ResultCallback2 listener) {
        super(fm);
        this.listener = listener;
    }

    @Override
    public boolean areItemsSame(Object oldItem, Object newItem) {
        return isSameMoment((NMoment) oldItem, (NMoment) newItem);

    }

    @Override
    public int getItemIndex(Object object) {
        NMoment moment = (NMoment) object;

        return indexOfMoment(moment);
    }

    public void clearMoments() {
        moments = null;
        notifyDataSetChanged();
    }

    public boolean isSameMoment(NMoment lhs, NMoment rhs) {
        // Two null ids count as the same through TextUtils.equals, but a null moment on either
        // side never does.
        return lhs != null && rhs != null && TextUtils.equals(lhs.id, rhs.id);

    }

    public NAlbumBigPhotoVPItemFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        return moments != null ? moments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        NAlbumBigPhotoVPItemFragment fragment = NAlbumBigPhotoVPItemFragment.newInstance(position, ((NMoment)moments.get(position)).id);
        // The soft reference lets the collector drop an off-screen fragment, after which
        // getCachedFragment returns null for that position.
        fragmentRefs.put(position, new SoftReference<>(fragment));

        // True right after the first put, and again only if a later put lands on that same single
        // key.
        if (fragmentRefs.size() == 1) {
            // ready
            listener.onResult(null);
        }

        return fragment;
    }

    public View getCurrentView() {
        // Tries a live photo's cover first, then the sketch view, then the current photo view, and
        // gives null when none exists.
        return currentFragment != null && currentFragment.getLiveCoverView() != null ?
                currentFragment.getLiveCoverView() :
                currentFragment != null && currentFragment.mBeautyAnimImageLayout != null && currentFragment.mBeautyAnimImageLayout.sketchView != null ?
                currentFragment.mBeautyAnimImageLayout.sketchView :
                currentFragment != null && currentFragment.mBeautyAnimImageLayout != null ?
                        currentFragment.mBeautyAnimImageLayout.getCurrentPhotoView() :
                        null;
    }

    public int indexOfMoment(NMoment moment) {
        // With no list this answers 0 rather than -1; otherwise indexOf relies on NMoment.equals
        // and yields -1 for a moment that is not present.
        return moments == null ? 0 : moments.indexOf(moment);
    }

    public NAlbumBigPhotoVPItemFragment getCachedFragment(int position) {
        SoftReference ref = (SoftReference) fragmentRefs.get(position);
        return ref != null ?
                (NAlbumBigPhotoVPItemFragment) ref.get() :
                null;
    }

    @Override
    public NMoment getMoment(int position) {
        return moments != null && position < moments.size() ? (NMoment) moments.get(position) : null;
    }

    public void setMoments(MomentNavigation navigation) {
        // Copying the list keeps later changes to the navigation's list out of the adapter; a null
        // navigation empties the pager.
        moments = navigation != null ? new ArrayList(navigation.moments) : null;
        notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The base class hands over an ItemInfo wrapper, and its item is the fragment for that
        // page.
        currentFragment = object != null ? (NAlbumBigPhotoVPItemFragment) ((ItemInfo) object).item : null;
    }
}
