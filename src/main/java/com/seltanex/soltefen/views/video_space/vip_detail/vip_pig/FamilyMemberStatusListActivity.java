/*
 * Lists the babies from a VipStateBean in a vertical RecyclerView through
 * FamilyMemberStatusListAdapter. initActivityBaseView sets the title and creates the adapter,
 * which loadDataOnCreate needs in order to hand over vipState's babies. When there is no vipState,
 * the activity finishes instead.
 */
package com.seltanex.soltefen.views.video_space.vip_detail.vip_pig;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.repository.server.model.VipStateBean;

import org.greenrobot.eventbus.EventBus;

public class FamilyMemberStatusListActivity extends ActivityBase {

    public VipStateBean vipState;
    public FamilyMemberStatusListAdapter adapter;

    @BindView(R.id.mRV)
    RecyclerView mRV;

    @Override
    public int onCreateBase() {
        return 2131558799;
    }

    @Override
    public void initActivityBaseView() {
        setTitle(2131951972);

        mRV.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FamilyMemberStatusListAdapter();
        mRV.setAdapter(adapter);
    }

    @Override
    public void loadDataOnCreate() {
        if (vipState == null) {
            finish();
            return;
        }

        // The adapter's bindEnabled is not set here, so it keeps its default of false and every
        // row hides its bind button.
        adapter.setData(vipState.getAllBabies());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        try {
            // The sticky state lookup never yields usable data here, so the screen always closes
            EventBus.getDefault().removeStickyEvent(VipGate.class);
            throw null;
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Serves only as the key for the sticky-event removal above.
     */
    public abstract static class VipGate {}

}
