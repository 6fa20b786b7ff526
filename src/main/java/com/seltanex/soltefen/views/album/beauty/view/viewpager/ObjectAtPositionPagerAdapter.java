/*
 * Fragment state pager adapter that records each instantiated page object by position.
 * instantiateItem stores the object, destroyItem removes it, and getObjectAtPosition looks it up.
 */
package com.seltanex.soltefen.views.album.beauty.view.viewpager;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class ObjectAtPositionPagerAdapter extends FragmentStatePagerAdapter implements ObjectAtPositionInterface {

    protected SparseArray<Object> objects;

    public ObjectAtPositionPagerAdapter(FragmentManager fm) {
        super(fm);
        objects = new SparseArray<>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Object item = super.instantiateItem(container, position);
        objects.put(position, item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        objects.remove(position);
    }

    @Override
    public Object getObjectAtPosition(final int position) {
        // Returns null for a position that is not currently instantiated or has been destroyed.
        return objects.get(position);
    }

}
