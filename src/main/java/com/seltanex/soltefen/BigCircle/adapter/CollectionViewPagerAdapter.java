/*
 * Supplies the two tabs of a collection pager. The first tab shows the baby-specific waterfall
 * fragment, and every later tab shows the all-items waterfall. Both receive the same collection id
 * under "collectionId".
 */
package com.seltanex.soltefen.BigCircle.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.seltanex.soltefen.BigCircle.fragment.FragmentCollectionAllWaterFall;
import com.seltanex.soltefen.BigCircle.fragment.FragmentCollectionForBabyWaterFall;

public class CollectionViewPagerAdapter extends FragmentPagerAdapter {
    public long id;
    public String[] titles;

    public CollectionViewPagerAdapter(long id, String[] titles, FragmentManager mgr) {
        super(mgr);
        this.id = id;
        this.titles = titles;
    }
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Position 0 gets the baby-specific fragment and any other position the all-items one.
        // With three titles, positions 1 and 2 both show all items.
        switch (position) {
            case 0:
                fragment = new FragmentCollectionForBabyWaterFall();
                Bundle bundle = new Bundle();
                bundle.putLong("collectionId", id);
                fragment.setArguments(bundle);
                break;
            default:
                fragment = new FragmentCollectionAllWaterFall();
                Bundle bundle1 = new Bundle();
                bundle1.putLong("collectionId", id);
                fragment.setArguments(bundle1);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be non-null. Its length sets the page count, so each position has a title.
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

}
