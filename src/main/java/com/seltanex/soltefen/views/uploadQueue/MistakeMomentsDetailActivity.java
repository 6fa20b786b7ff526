/*
 * Shows the error-video detail list for one baby. It resolves the baby from the intent's baby_id,
 * defaulting to the current baby, titles the screen with the baby's display name, and places a
 * MistakeMomentsDetailFragment for that baby in fragment_container.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.os.Bundle;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

public class MistakeMomentsDetailActivity extends ActivityBase {

    private Baby mBaby;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        long babyId = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());
        mBaby = BabyProvider.getInstance().getBabyById(babyId);
    }


    @Override
    protected void initActivityBaseView() {
        // This assumes getIntentDataInActivityBase has already set mBaby.
        setActivityHeaderLabel(mBaby.getDisplayName());

        MistakeMomentsDetailFragment fragment = MistakeMomentsDetailFragment.newInstance(mBaby.id);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_mistake_moments_detail;
    }
}
