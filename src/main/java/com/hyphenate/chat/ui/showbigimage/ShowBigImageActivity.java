/*
 * Hosts one ShowBigImageFragment for a single image. The fragment receives the launching intent's
 * extras as its arguments. The screen closes when the fragment reports a tap, a back press or a
 * failed load.
 */
package com.hyphenate.chat.ui.showbigimage;

import android.os.Bundle;

import com.hyphenate.chat.EMMessage;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

public class ShowBigImageActivity extends ActivityBase{

    private ShowBigImageFragment fragment;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    public int onCreateBase() {
        return R.layout.em_activity_chat;
    }

    ShowBigImageFragment.ShowBigImageListener listener = new ShowBigImageFragment.ShowBigImageListener() {
        @Override
        public void onClickImage(EMMessage message) {
            finish();
        }

        @Override
        public void onBackPress() {
            finish();
        }

        @Override
        public void onLoadFailed() {
            finish();
        }
    };

    @Override
    protected void initActivityBaseView() {
        fragment = new ShowBigImageFragment();
        fragment.setShowBigImageListener(listener);

        // The extras go to the fragment unchanged, so the caller's intent must carry what the
        // fragment reads.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();

        // The action bar is hidden so the image fills the screen.
        getActionbarBase().hide();
    }

    @Override
    protected void loadDataOnCreate() {
    }
}
