/*
 * Loads the babies and buddies from BabyProvider in the background and hands both lists to the
 * fragment, reloading whenever a baby is deleted or edited. Results travel through the two list
 * fields rather than the returned value, which is always null.
 */
package com.seltanex.soltefen.MyInfo.BabyAndBuddy;

import com.seltanex.soltefen.base.BaseRxUIHelper;
import com.seltanex.soltefen.events.BabyDeleteEvent;
import com.seltanex.soltefen.events.BabyEditEvent;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BabyAndBuddyFragmentHelper extends BaseRxUIHelper<BabyAndBuddyFragment, Object> {

    private List<Baby> myBabiesList = new ArrayList<>();
    private List<Baby> buddiesList = new ArrayList<>();

    public BabyAndBuddyFragmentHelper(BabyAndBuddyFragment fragment){
        super(fragment);
    }

    @Override
    public Object backgroundGetData() {
        // Both lists are cleared before refilling so that a reload does not duplicate entries. The
        // adapter copies them in setData.
        myBabiesList.clear();
        myBabiesList.addAll(BabyProvider.getInstance().getBabies());

        buddiesList.clear();
        buddiesList.addAll(BabyProvider.getInstance().getBuddies());

        return null;
    }

    @Override
    public void onBackgroundGetDataDone(Object data) {
        // Skipped when the fragment is no longer available.
        if(getUI() != null){
            getUI().setListData(myBabiesList, buddiesList);
            getUI().refreshBabyListData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDeleteEvent e) {
        if(getUI() != null)startBackgroundGetData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyEditEvent e) {
        if(getUI() != null)startBackgroundGetData();
    }
}
