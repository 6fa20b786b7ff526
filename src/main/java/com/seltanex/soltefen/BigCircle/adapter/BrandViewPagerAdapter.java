/*
 * Supplies the pages of a brand screen. Page 0 is a FragmentBrandForBabyWaterFall and every later
 * page is a FragmentBrandAllWaterFall, each given the brand id as the "brandId" argument. The page
 * count and page titles both come from the titles array.
 */
package com.seltanex.soltefen.BigCircle.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.seltanex.soltefen.BigCircle.fragment.FragmentBrandAllWaterFall;
import com.seltanex.soltefen.BigCircle.fragment.FragmentBrandForBabyWaterFall;

public class BrandViewPagerAdapter extends FragmentPagerAdapter {
    public String[] titles;
    public long id;
    public BrandViewPagerAdapter(long id, String[] titles, FragmentManager fm) {
        super(fm);
        this.id = id;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Example: with three titles, page 0 gets FragmentBrandForBabyWaterFall, and pages 1 and 2
        // each get a separate FragmentBrandAllWaterFall.
        switch (position) {
            case 0:
                fragment = new FragmentBrandForBabyWaterFall();
                Bundle bundle1 = new Bundle();
                bundle1.putLong("brandId",id);
                fragment.setArguments(bundle1);
                break;
            default:
                fragment = new FragmentBrandAllWaterFall();
                Bundle bundle2 = new Bundle();
                bundle2.putLong("brandId",id);
                fragment.setArguments(bundle2);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The length of titles alone sets how many pages exist.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
