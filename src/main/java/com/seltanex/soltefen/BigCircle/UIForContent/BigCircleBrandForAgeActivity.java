/*
 * Waterfall content screen for one brand age group, titled from the "key_name" extra and filled by
 * FragmentBrandForSomeAgeWaterFall.
 */
package com.seltanex.soltefen.BigCircle.UIForContent;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.seltanex.soltefen.BigCircle.fragment.FragmentBrandForSomeAgeWaterFall;
import com.seltanex.soltefen.BigCircle.generalActivity.BigCircleWaterfallContentActivity;

public class BigCircleBrandForAgeActivity extends BigCircleWaterfallContentActivity {

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The title is null when the extra is absent.
        title = getIntent().getStringExtra("key_name");
    }

    @Override
    public Fragment onCreateFragment() {
        return new FragmentBrandForSomeAgeWaterFall();
    }
}
