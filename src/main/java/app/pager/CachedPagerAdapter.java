/*
 * Keeps a map from pager position to the fragment currently instantiated there. Entries are added
 * when the pager creates or restores a page and removed when it destroys one. Subclasses can then
 * reach the live fragments.
 */
package app.pager;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class CachedPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds only pages that have not been destroyed, keyed by position.
     */
    public SparseArray fragments;


    public CachedPagerAdapter(FragmentManager fm) {
        super(fm);

        fragments = new SparseArray();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        super.destroyItem(container, position, object);

        fragments.remove(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Object fragment = super.instantiateItem(container, position);

        // Recorded after super returns, so the map holds whatever fragment the base adapter
        // actually used, whether new or restored.
        fragments.put(position, fragment );

        return fragment;
    }

}
