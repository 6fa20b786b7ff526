/*
 * Makes the baby whose id is in the intent the current baby, opens the home screen, then closes
 * itself. A buddy baby already known locally is switched to at once. Any other id first refreshes
 * the baby list from the server, then switches and opens home once that refresh completes.
 */
package com.seltanex.soltefen.views;

import android.os.Bundle;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.List;

/**
 * 根据 Intent 中的 id 切换到对应宝宝并打开首页
 */
public class ProcessHomeActivity extends ActivityBase {

    private DataCallback<List<Baby>> getBabiesHandler = new DataCallback<List<Baby>>() {
        @Override
        public void dataLoadSuccess(List<Baby> obj, Object... args) {
            // The provider is reset from the server list first. The current id is set afterwards
            // on the prime thread, and home starts only after that, back on the UI thread.
            BabyProvider.getInstance().resetBabiesAndBuddiesFromServer(obj, 6);

            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    // A missing id extra falls back to 0.
                    BabyProvider.getInstance().setCurrentBabyId(getIntent().getLongExtra("id", 0));

                    ProcessHomeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Global.startHome(ProcessHomeActivity.this);
                            finish();
                        }
                    });
                }
            });
        }

        @Override
        public void dataLoadFail(Object... args) {
            // If the fetch fails, the activity just closes without opening home.
            finish();
        }
    };

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.dark;
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().hide();
    }

    @Override
    protected void loadDataOnCreate() {
        setStatusBarTransparent();

        Long id = getIntent().getLongExtra("id", 0);
        Baby baby = BabyProvider.getInstance().getBabyById(id);
        // Only a locally known baby that is a buddy skips the server round trip; any other case,
        // including an unknown id, goes through the fetch.
        if(baby != null && baby.isBuddy()) {
            BabyProvider.getInstance().setCurrentBabyId(id);
            Global.startHome(this);
            finish();
        }else {
            BabyServerFactory.getBabies(getBabiesHandler);
        }
    }
}
