/*
 * Loads the user's own babies and their buddies from BabyProvider in a background step, then hands
 * both lists to the fragment when the step finishes. Baby delete and edit events arrive on the
 * main thread and restart that load, so the fragment follows changes made elsewhere.
 */
package com.seltanex.soltefen.MyInfo.helper;

import com.seltanex.soltefen.MyInfo.BabiesAndBuddyFragment;
import com.seltanex.soltefen.base.BaseRxUIHelper;
import com.seltanex.soltefen.events.BabyDeleteEvent;
import com.seltanex.soltefen.events.BabyEditEvent;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BabiesAndBuddyFragmentHelper extends BaseRxUIHelper<BabiesAndBuddyFragment, Object> {

    private List<Baby> myBabiesList = new ArrayList<>();
    private List<Baby> buddiesList = new ArrayList<>();

    public BabiesAndBuddyFragmentHelper(BabiesAndBuddyFragment f) {
        super(f);
    }

    @Override
    public Object backgroundGetData() {
        // Each list is cleared before it is refilled so that a reload replaces the old entries.
        // Without the clear, a second load would list every baby twice.
        myBabiesList.clear();
        myBabiesList.addAll(BabyProvider.getInstance().getBabies());

        buddiesList.clear();
        buddiesList.addAll(BabyProvider.getInstance().getBuddies());
        // The results travel through the two fields rather than the return value, and
        // onBackgroundGetDataDone ignores its argument.
        return null;
    }

    @Override
    public void onBackgroundGetDataDone(Object data) {
        // When getUI() returns null by the time the load ends, nothing is pushed and the lists
        // simply wait in the fields.
        if (getUI() != null) {
            getUI().setListData(myBabiesList, buddiesList);
            getUI().refreshBabyListData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDeleteEvent event) {
        if (getUI() != null) {
            startBackgroundGetData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyEditEvent event) {
        if (getUI() != null) {
            startBackgroundGetData();
        }
    }
}
