/*
 * Hosts a NewMainHomeFragment for one baby with the toolbar hidden. launchActivity stores the baby
 * id under the "baby_id" extra, and getIntentDataInActivityBase reads it back into babyId, using
 * -1 when it is absent. loadDataOnCreate passes that value to NewMainHomeFragment.newInstance and
 * adds the fragment to the baby_homepage_root container. The extra key must match in both places.
 */
package com.seltanex.soltefen.mainHome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;

public class BabyHomepageActivity extends ActivityBase {
    long babyId;

    public static void launchActivity(Context context, long babyId) {
        Intent intent = new Intent(context, BabyHomepageActivity.class);
        intent.putExtra("baby_id", babyId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        babyId = getIntent().getLongExtra("baby_id", -1);
    }

    @Override
    public int onCreateBase() {
        return R.layout.baby_homepage_activity;
    }

    @Override
    protected void initActivityBaseView() {
        hideToolbar();
    }

    @Override
    protected void loadDataOnCreate() {
        NewMainHomeFragment fragment = NewMainHomeFragment.newInstance(babyId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.baby_homepage_root, fragment).commit();
    }
}
