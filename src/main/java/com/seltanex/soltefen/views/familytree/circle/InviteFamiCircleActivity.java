/*
 * Shows the family circle layout on its own screen and keeps it in step with member events through
 * EventBus, registered in getIntentDataInActivityBase and unregistered in onDestroy. On the first
 * layout pass, FamiViewHelper is set up and the data is loaded. A sticky IsInviteFamiCircleEvent
 * is posted when data loading starts and removed in onDestroy, so other subscribers can tell this
 * screen is open. The "showBack" extra also decides whether the system back key works, and the
 * skip button opens home and then closes this page.
 */
package com.seltanex.soltefen.views.familytree.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.eventbus.UpdateUserEvent;
import com.seltanex.soltefen.views.familytree.circle.event.NodeResetEvent;
import com.seltanex.soltefen.views.familytree.circle.event.NodeSetEvent;
import com.seltanex.soltefen.views.familytree.circle.helper.FamiViewHelper;
import com.seltanex.soltefen.views.familytree.circle.model.FamiModel;
import com.seltanex.soltefen.views.familytree.circle.widget.FamiLayout;
import com.seltanex.soltefen.views.familytree.events.IsInviteFamiCircleEvent;
import com.seltanex.soltefen.views.familytree.events.MemberAddEvent;
import com.seltanex.soltefen.views.familytree.events.MemberDeleteEvent;
import com.seltanex.soltefen.views.familytree.events.MemberUpdateEvent;
import com.seltanex.soltefen.views.familytree.register.RequestContactPermissionActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Family tree page used in the invitation flow. Whether the back and skip buttons show comes from
 * intent extras set by launchActivity.
 */
public class InviteFamiCircleActivity extends ActivityBase{
    @BindView(R.id.rootView)
    public FamiLayout rootView;
    @BindView(R.id.btnBack)
    View btnBack;
    @BindView(R.id.btnSkip)
    View btnSkip;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActivityBaseView() {
        hideToolbar();
        // The flags are read from the intent.
        btnBack.setVisibility(getIntent().getBooleanExtra("showBack", false) ? View.VISIBLE : View.GONE);
        btnSkip.setVisibility(getIntent().getBooleanExtra("showSkip", false) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void loadDataOnCreate() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs once on the first layout pass, when rootView has its size, before
                // FamiViewHelper.init and the first data load.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                FamiViewHelper.init(rootView);

                rootView.resetData();
            }
        });

        // Sticky, so subscribers that register later still get it, until onDestroy removes it.
        EventBus.getDefault().postSticky(new IsInviteFamiCircleEvent());
    }

    private void needJumpToPermissionPage(){
        if (!checkPermission(114)){ // 114: READ_CONTACTS
            RequestContactPermissionActivity.launchActivity(this, 3, -1, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sticky event is removed before unregistering, so subscribers registering afterwards
        // no longer receive it.
        EventBus.getDefault().removeStickyEvent(IsInviteFamiCircleEvent.class);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btnBack, R.id.btnSkip})
    public void onClick(View view){
        // Clicks on any other id are ignored.
        switch (view.getId()){
            case R.id.btnSkip:
                Global.startHome(InviteFamiCircleActivity.this);
                // falls through: skipping also closes this page
            case R.id.btnBack:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When showBack is false the back key does nothing, because super.onBackPressed is not
        // called.
        if(getIntent().getBooleanExtra("showBack", false)) {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NodeSetEvent event) {
        // Loads the layout around the member carried by the event, then appends that member to
        // FamiModel's chain.
        rootView.fetchData(false, Long.valueOf(event.member.getMId()), null, true, 0);
        //顺藤摸瓜
        FamiModel.appendChain(event.member);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NodeResetEvent event){
        rootView.resetData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUserEvent event) {
        rootView.resetData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberAddEvent event) {
        // Unlike the fragment, adding here only refreshes the layout and offers no relation
        // confirmation.
        rootView.refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberDeleteEvent event) {
        rootView.resetData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent event) {
        // A member update refreshes here, while the fragment resets on the same event.
        rootView.refreshData();
    }

    public static void launchActivity(Context context, boolean showBack, boolean showSkip){
        // The flags are passed as intent extras, so each instance keeps its own and they survive
        // recreation.
        Intent intent = new Intent(context, InviteFamiCircleActivity.class);
        intent.putExtra("showBack", showBack);
        intent.putExtra("showSkip", showSkip);
        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        // The layout supplies rootView, btnBack and btnSkip for the @BindView fields.
        return R.layout.activity_invite_fami_circle;
    }
}
