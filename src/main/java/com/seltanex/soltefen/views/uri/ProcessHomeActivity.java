/*
 * Sends the user to the home screen for the baby whose id arrives as the "id" intent extra. If
 * that baby is cached and isBuddy is true, it becomes the current baby and home opens at once.
 * Otherwise loadListener fetches the baby list, caches it, sets the current baby on an IO thread
 * and then opens home from the UI thread. A failed fetch just closes this screen.
 */
package com.seltanex.soltefen.views.uri;

import android.os.Bundle;

import app.babies.BabyCache;
import app.network.ServerCallback;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.List;

public class ProcessHomeActivity extends ActivityBase {
    @Override
    public int onCreateBase() {return R.layout.activity_process_home;}
    @Override
    public void initActivityBaseView() {
        getActionBarHelper().hide();
    }
    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }
    @Override
    public void loadDataOnCreate() {
        setStatusBarTransparent();
        // A missing extra gives 0, which is then looked up like any other id.
        long id = getIntent().getLongExtra("id", 0L);
        Baby baby = BabyCache.getInstance().getBaby(id);
        if (baby != null && baby.isBuddy()) {
            BabyCache.getInstance().setCurrentBaby(id);
            Global.openHomeActivity(this);
            finish();
        } else {
            // Reload the baby list from the server before opening home
            BabyServerFactory.fetchBabyList(loadListener);
        }
    }

    public final ServerCallback loadListener = new ServerCallback() {
        private void openHomeAndFinish() {
            Global.openHomeActivity(ProcessHomeActivity.this);
            ProcessHomeActivity.this.finish();
        }

        public void cacheListThenUpdate(int code, List babies) {
            BabyCache.getInstance().setBabies(babies, 6);
            // persistIdAndOpen runs on the IO thread and posts back with runOnUiThread, so
            // starting home and finishing happen on the UI thread.
            ThreadHelper.runOnIO(this::persistIdAndOpen);
        }

        public final void persistIdAndOpen() {
            BabyCache.getInstance().setCurrentBaby(getIntent().getLongExtra("id", 0L));
            runOnUiThread(this::openHomeAndFinish);
        }

        @Override
        public void onSuccess(int code, Object data) {
            // data is cast unchecked, so a payload that is not a List would throw
            // ClassCastException here.
            cacheListThenUpdate(code, (List) data);
        }

        @Override
        public void onError(int code, ServerError error) {
            finish();
        }
    };
}
