/*
 * Lets the user choose which family members receive a letter capsule. start passes the capsule as
 * a sticky bus event and sets the static isNewLetter flag. getIntentDataInActivityBase takes that
 * event, closes the screen when it is missing, and registers for bus events. loadDataOnCreate
 * builds the adapter over selectModels and the capsule's to_members, and loadMembers fills
 * selectModels from the family member cache again whenever member events arrive. To leave, the
 * selected members are copied into to_members; then either the letter editor opens for a new
 * letter or the list is posted back and the screen finishes.
 */
package com.seltanex.soltefen.views.letter.consignee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.support.EventLogger;
import app.dialog.ToastUtils;
import app.obmetix.ObmeTixAccidentsCache;
import app.listholder.ActivityCloseEvent;
import listholder.ListRefreshEvent;
import app.listholder.ListWrapper;
import app.babies.FamilyMemberCache;
import app.consignee.ConsigneeSelectAdapter;
import analytics.EventTracker;
import member.ApiSubscriber;
import app.member3.MemberHolder;
import eventbus.EventDispatcher;
import eventbus.Subscriber;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.future_letter.beans.ObmeTixAccidents;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterWriteActivity;
import com.seltanex.soltefen.views.letter.consignee.model.ConsigneeSelectModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class LetterConsigneeSettingActivity extends ActivityBase {

    /**
     * The capsule travels as a sticky event, not an Intent extra, and is posted before
     * startActivity so it is already waiting when getIntentDataInActivityBase removes it.
     * isNewLetter is static, so the most recent call to start decides the mode.
     */
    public static void start(Context context, ObmeTix capsule, boolean isNewLetter) {
        LetterConsigneeSettingActivity.isNewLetter = isNewLetter;
        Intent intent = new Intent(context, LetterConsigneeSettingActivity.class);
        EventDispatcher.getDefault().postSticky(new CapsuleEvent(capsule));
        context.startActivity(intent);
    }

    public static boolean isNewLetter;
    public static boolean isInsurance;

    public static class CapsuleEvent {
        public ObmeTix capsule;
        public CapsuleEvent(ObmeTix capsule) {
            this.capsule = capsule;
        }
    }

    /**
     * initActivityBaseView, loadDataOnCreate, loadMembers and onCreateOptionsMenu return early
     * when this is false, so after a missing capsule they touch no views and no adapter.
     */
    public final boolean hasCapsule() {
        return capsuleEvent != null && capsuleEvent.capsule != null;
    }

    public CapsuleEvent capsuleEvent;

    @BindView(R.id.tvInsuranceHint) TextView tvInsuranceHint;
    @BindView(2131361806) RecyclerView mRV;
    @BindView(R.id.btnNext) TextView btnNext;

    public final List<ConsigneeSelectModel> selectModels = new ArrayList<>();
    public ConsigneeSelectAdapter adapter;
    /**
     * Milliseconds of the previous finished loadMembers pass; zero means no pass has finished yet,
     * which keeps the first load from preselecting anything.
     */
    public long lastLoadTime = 0;

    @OnClick(R.id.btnNext)
    public void onClick(View view) {
        if (view.getId() == R.id.btnNext) {
            EventTracker.trackEvent(null, "letter_new_recipients_next");
            // Builds a new list from the adapter's selected values rather than reusing the
            // existing to_members list.
            capsuleEvent.capsule.to_members = new ArrayList<>(adapter.selectedMembers.values());
            openWriteActivity();
        }
    }

    /**
     * Hidden by default; shown with the tips text only for an insurance capsule whose accidents
     * data has a receiver_page.
     */
    public final void updateInsuranceHint(ObmeTixAccidents accidents) {
        tvInsuranceHint.setVisibility(View.GONE);
        if(hasCapsule() && capsuleEvent.capsule.isInsurance() && accidents!=null && accidents.receiver_page!=null){
            tvInsuranceHint.setVisibility(View.VISIBLE);
            tvInsuranceHint.setText(accidents.receiver_page.tips);
        }
    }

    @Override
    public void getIntentDataInActivityBase(Bundle bundle) {
        // Taking the event also clears it from the bus; when nothing was posted, hasCapsule fails
        // and the screen shows a toast and finishes.
        capsuleEvent = EventDispatcher.getDefault().removeStickyEvent(CapsuleEvent.class);
        if(!hasCapsule()){
            ToastUtils.showToastRes(2131953342);
            finish();
            return;
        }

        isInsurance = capsuleEvent.capsule.isInsurance();
        // A null to_members becomes empty, so the adapter in loadDataOnCreate always receives a
        // list.
        if(capsuleEvent.capsule.to_members == null)
            capsuleEvent.capsule.to_members = new ArrayList<>();

        EventDispatcher.getDefault().register(this);
    }

    @Override
    public int onCreateBase() {
        return 2131558404;
    }

    @Override
    public void initActivityBaseView() {
        if(!hasCapsule())
            return;

        getHeaderHelper().setElevation(0.0F);
        getHeaderHelper().setTitle(2131953294);
        // Back navigation, btnNext and the Next menu action appear only for a new letter; for an
        // existing letter the Done menu action is the way out.
        getHeaderHelper().setBackButtonVisible(isNewLetter);

        btnNext.setVisibility(isNewLetter?View.VISIBLE:View.GONE);

        // Uses whatever accidents data the cache holds now; if that is null the hint stays hidden.
        ObmeTixAccidents accidents = ObmeTixAccidentsCache.getAccidents();

        updateInsuranceHint(accidents);
    }

    @Override
    public void loadDataOnCreate() {
        if(!hasCapsule())
            return;

        mRV.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConsigneeSelectAdapter();
        // The adapter gets the same selectModels list that loadMembers later clears and refills in
        // place, so notifyDataSetChanged there is enough to refresh the rows.
        adapter.setItems(selectModels, capsuleEvent.capsule.to_members);
        adapter.setMultiSelect(true);
        adapter.setSelectionListener(() -> {
        });
        mRV.setAdapter(adapter);

        loadMembers();
    }

    public static void reloadMembers(LetterConsigneeSettingActivity activity) {
        activity.loadMembers();
    }

    public final void loadMembers() {
        if(!hasCapsule())
            return;

        // Refilled in place rather than replaced, which keeps the list reference held by the
        // adapter valid.
        this.selectModels.clear();
        for (IMember item : FamilyMemberCache.getInstance().getTimelineMembers()) {
            //宠物和自己不能写保险单
            if(capsuleEvent.capsule.isInsurance()
                    && ("pet".equals(item.getMRelationship()) || "self".equals(item.getMRelationship()))){
                continue;
            }
            //上次加载后新建的成员默认选中
            if(item.getCreatedDate() != null && item.getCreatedDate().getTime() > lastLoadTime && lastLoadTime > 0){
                // Example: with lastLoadTime at 1000, a member created at 1500 is put into
                // selectedMembers under its id and so shows checked; on the first pass
                // lastLoadTime is 0 and nothing is added. An id already present is simply
                // overwritten.
                adapter.selectedMembers.put(item.getMId(), item);
            }
            this.selectModels.add(new ConsigneeSelectModel(item));
        }
        adapter.notifyDataSetChanged();
        // Stamped after the loop, so the next pass treats members created from now on as new.
        lastLoadTime = System.currentTimeMillis();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(!hasCapsule())
            return super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getMenuInflater();
        // Both branches inflate the same menu and use its single action view; only the text and
        // the handler differ. Next opens the editor and Done returns the selection.
        if (isNewLetter) {
            inflater.inflate(2131689472, menu);
            TextView textView = (TextView) menu.findItem(R.id.textView).getActionView();
            textView.setText(2131952056);
            textView.setOnClickListener(this::onNextMenuClick);
        } else {
            inflater.inflate(2131689472, menu);
            TextView textView = (TextView) menu.findItem(R.id.textView).getActionView();
            textView.setText(2131951997);
            textView.setOnClickListener(this::onDoneMenuClick);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // When editing an existing letter the back key is ignored, leaving the Done action as the
        // exit.
        if(isNewLetter)
            super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Guarded because the missing-capsule path finishes before register is ever called.
        if(EventDispatcher.getDefault().isRegistered(this)) {
            EventDispatcher.getDefault().unregister(this);
        }
    }

    @Subscriber(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberHolder event) {
        reloadMembers(this);
    }

    @Subscriber(threadMode = ThreadMode.MAIN)
    public void onEvent(ApiSubscriber event) {
        // The refresh request is tagged with this class's simple name; the list reloads only when
        // logEvent delivers a model, and logDefault leaves it as it is.
        FamilyMemberCache.getInstance().requestRefresh(getClass().getSimpleName(), new EventLogger<UserRelationsServerModel>() {
            @Override
            public void logEvent(UserRelationsServerModel model, Object... extras) {
                reloadMembers(LetterConsigneeSettingActivity.this);
            }

            @Override
            public void logDefault(Object... extras) {
            }
        });
    }

    @Subscriber(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshEvent event) {
        adapter.selectPendingItem();
    }

    private void onNextMenuClick(View v) {
        capsuleEvent.capsule.to_members = new ArrayList<>(adapter.selectedMembers.values());
        openWriteActivity();
    }

    public final void openWriteActivity() {
        // Both Next paths set to_members just before this call, so the editor receives the capsule
        // with the chosen recipients; the empty string is passed as is.
        FutureLetterWriteActivity.launchEditor(LetterConsigneeSettingActivity.this, capsuleEvent.capsule, "");

        EventDispatcher.getDefault().post(new ActivityCloseEvent());
        finish();
    }

    public final void onDoneMenuClick(View v) {
        capsuleEvent.capsule.to_members = new ArrayList<>(adapter.selectedMembers.values());
        // Instead of opening the editor, the recipients are posted back wrapped in ListWrapper for
        // whichever screen listens.
        EventDispatcher.getDefault().post(new ListWrapper(capsuleEvent.capsule.to_members));
        finish();
    }
}
