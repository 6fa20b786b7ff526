/*
 * Lists each baby of a VipStateBean in a RecyclerView. The bean travels as a sticky EventBus event
 * wrapped in EnterBean: launchActivity posts it before starting the screen, and
 * getIntentDataInActivityBase reads it into data. loadDataOnCreate then hands data.getAllBabies()
 * to the adapter built in initActivityBaseView, or closes the screen when data is null.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro.vip_pig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.repository.server.model.VipStateBean;

import org.greenrobot.eventbus.EventBus;

public class FamilyMemberStatusListActivity extends ActivityBase {

    @BindView(R.id.family_member_status_rv)
    RecyclerView mRV;

    FamilyMemberStatusListAdapter adapter;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        try {
            // The event is read, not removed, so the screen recreated after a rotation finds it
            // again; onDestroy removes it once the screen finishes. If none was posted, this
            // returns null and the next line throws, which leads to finish().
            enterBean = EventBus.getDefault().getStickyEvent(EnterBean.class);
            data = enterBean.bean;
        } catch (Exception e) {
            // finish() does not stop the calls that follow, so loadDataOnCreate checks data for
            // null again.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing this exact event object leaves in place any EnterBean that a newer launch has
        // posted in the meantime.
        if (isFinishing() && enterBean != null) {
            EventBus.getDefault().removeStickyEvent(enterBean);
        }
    }

    EnterBean enterBean;
    VipStateBean data;

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.btn_baby_setting_vip);
        mRV.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FamilyMemberStatusListAdapter();
        mRV.setAdapter(adapter);
    }

    @Override
    protected void loadDataOnCreate() {
        if (data == null) {
            finish();
            return;
        }

        adapter.setData(data.getAllBabies());
        adapter.notifyDataSetChanged();
    }

    @Override
    public int onCreateBase() {
        return R.layout.family_member_status_list;
    }

    public static void launchActivity(Context context, VipStateBean data) {
        Intent it = new Intent(context, FamilyMemberStatusListActivity.class);
        // Sticky events are kept one per class, so this replaces any earlier EnterBean. It is
        // posted before startActivity so the new screen can read it.
        EventBus.getDefault().postSticky(new EnterBean(data));
        context.startActivity(it);
    }

    public static class EnterBean {
        public VipStateBean bean;
        public EnterBean(VipStateBean bean) {
            this.bean = bean;
        }
    }
}
