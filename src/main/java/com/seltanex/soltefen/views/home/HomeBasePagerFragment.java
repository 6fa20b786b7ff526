/*
 * Base class for home pager pages: getHomeBaseActivity returns the host as a HomeBaseActivity, or
 * null when the fragment is detached or hosted by another activity type.
 */
package com.seltanex.soltefen.views.home;

import com.seltanex.soltefen.base.fragment.FragmentBase;

abstract public class HomeBasePagerFragment extends FragmentBase {

    public HomeBaseActivity getHomeBaseActivity() {
        if( getActivity()==null ) {
            return null;
        }
        if( !(getActivity() instanceof HomeBaseActivity) ) {
            return null;
        }
        return (HomeBaseActivity) getActivity();
    }
}
