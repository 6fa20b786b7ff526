/*
 * Shows one baby's mistake moments. It resolves the baby from the "baby_id" extra, or from the
 * current baby when the extra is absent, then titles the screen with the baby's name and puts a
 * MistakeMomentsDetailFragment for that id into the container.
 */
package com.seltanex.soltefen.views.upload.queue;

import android.os.Bundle;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;

public class MistakeMomentsDetailActivity extends ActivityBase {
    private Baby mBaby;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        long baby_id = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());
        mBaby = BabyProvider.getInstance().getBabyById(baby_id);
    }

    @Override
    protected void initActivityBaseView() {
        // mBaby must already be set by getIntentDataInActivityBase; if BabyProvider cannot resolve
        // the id, mBaby is null and this line throws.
        setHeaderTitle(mBaby.getDisplayName());
        MistakeMomentsDetailFragment fragment = MistakeMomentsDetailFragment.newInstance(mBaby.id);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_mistake_moments_detail;
    }
}
