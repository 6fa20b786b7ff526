/*
 * Runs a two-step guide for granting access to a member. The step shown is read from the step-2
 * layout's visibility, and showStep1 and showStep2 switch between steps while restyling the top
 * bar. Loading starts under a progress dialog: loadMemberData runs on a background scheduler, and
 * back on the main thread the guide opens at step 1 and the dialog is hidden. The presenter is
 * created in initActivityBaseView and is used by the click handlers and by refreshPermissionText.
 */
package com.seltanex.soltefen.views.auth.correlation;

import com.seltanex.soltefen.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.correlation.MemberAuthorizedGuidePresenter;
import schedulers.ThreadPools;
import app.support.SimpleSubscriber;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.ResourceUtils;

import eventbus.EventHub;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class MemberAuthorizedGuideActivity extends BaseActivityV2 {
    @BindView(R.id.guideTopBar)
    ViewGroup mTopBar;
    @BindView(R.id.topBarTv2)
    TextView mTopBarTv2;

    @BindView(R.id.step1TitleTV)
    TextView mStep1TitleTV;
    @BindView(R.id.step1RV)
    RecyclerView mStep1RV;
    @BindView(R.id.hint1TV)
    TextView mStep1Hint;
    @BindView(R.id.step2Layout)
    ViewGroup mStep2Root;
    @BindView(R.id.mineTitleTV)
    TextView mMineTitleTV;
    @BindView(R.id.mineTv1)
    TextView mMinePerTV1;
    @BindView(R.id.mineTv2)
    TextView mMinePerTV2;
    @BindView(R.id.mineTv3)
    TextView mMinePerTV3;

    @BindView(R.id.mineChangeBtn)
    TextView mMineChangeBtn;
    @BindView(R.id.mineDivider)
    View mMineDivider;
    @BindView(R.id.wechatInviteTV)
    TextView mWechatInviteTV;
    @BindView(R.id.phoneInviteTV)
    TextView mPhoneInviteTV;
    /**
     * Created in initActivityBaseView; refreshPermissionText and the click handlers need it, so
     * they must not run before that.
     */
    public MemberAuthorizedGuidePresenter presenter;

    /**
     * The step-2 layout's visibility is the only record of the current step; no separate field
     * tracks it.
     */
    public final boolean isStep2Visible() {
        return mStep2Root.getVisibility() == View.VISIBLE;
    }

    /**
     * Step 2 hides the change button, shows the divider, and fills the title and the two invite
     * texts with the member's name.
     */
    public final void showStep2() {
        mStep2Root.setVisibility(View.VISIBLE);

        mTopBar.setBackgroundResource(2131232363);
        mTopBarTv2.setTextColor(ResourceUtils.getColor(2131100860));

        mMineTitleTV.setText(Global.getFormattedString(2131953513, getMemberName()));
        mMineChangeBtn.setVisibility(View.GONE);

        refreshPermissionText();

        mMineDivider.setVisibility(View.VISIBLE);
        mWechatInviteTV.setText(Global.getFormattedString(2131951661, getMemberName()));
        mPhoneInviteTV.setText(Global.getFormattedString(2131951657, getMemberName()));
    }

    public final void showStep1() {
        mStep2Root.setVisibility(View.GONE);

        mTopBar.setBackgroundResource(2131232362);
        mTopBarTv2.setTextColor(ResourceUtils.getColor(2131100898));

        throw null;
    }

    /**
     * While step 2 is hidden, the first permission line is hidden and the second shows the
     * presenter's title.
     */
    public final void refreshPermissionText() {
        if (isStep2Visible()) {
            throw null;
        } else {
            mMinePerTV1.setVisibility(View.GONE);
            mMinePerTV2.setText(presenter.getTitle());
        }
    }

    @Override
    public void getIntentDataInActivityBase(Bundle state) {
        // Clears any sticky GuideOptions event, so a later subscriber will not receive an old one.
        EventHub.getDefault().removeStickyEvent(GuideOptions.class);
    }

    @Override
    public void initActivityBaseView() {
        hideActionBarShadow();

        presenter = new MemberAuthorizedGuidePresenter(this);

        mStep1RV.setLayoutManager(new LinearLayoutManager(this));
        mStep1RV.setAdapter(new MemberAuthorizedGuideAdapter(null));
        throw null;
    }

    //wechat
    @OnClick
    public void inviteWithWechat(View view) {
        presenter.onGuideDismiss();
        throw null;
    }

    //other
    @OnClick
    public void inviteWithContact(View view) {
        presenter.onResumeView();
    }

    @OnClick
    public void clickMinePermissionBtn(View view) {
        if (!isStep2Visible()) {
            presenter.openGuide();
            throw null;
        }
    }

    @OnClick
    public void toStep1(View view) {
        // toStep1 and toStep2 act only when the other step is showing, so repeated taps do not
        // restyle the screen again.
        if (isStep2Visible()) {
            showStep1();
        }
    }

    @OnClick
    public void toStep2(View view) {
        if (!isStep2Visible()) {
            showStep2();
        }
    }

    @OnClick
    public void clickNextBtn(View view) {
        showStep2();
        throw null;
    }

    @Override
    public void loadDataOnCreate() {
        showDataLoadProgressDialog();

        // Single.just(0) only starts the chain; its value is the Integer that loadMemberData
        // receives.
        rx.Single.just(0)
                .map(this::loadMemberData)
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Object>() {
                    // In RxJava 1 a Single delivers its value and then onCompleted to a
                    // Subscriber, so step 1 appears once loading has finished.
                    @Override
                    public void onCompleted() {
                        showStep1();
                        hideProgressDialog();
                    }
                });
    }

    public final Object loadMemberData(Integer integer) {
        throw null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request 238 closes the guide; any other result keeps it open.
        if (requestCode == 238 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the permission text and the step-1 list are redrawn after
        // returning from another screen.
        refreshPermissionText();
        mStep1RV.getAdapter().notifyDataSetChanged();
    }

    @Override
    public int onCreateBase() {
        return 2131559052;
    }

    public final String getMemberName() {
        throw null;
    }

    /**
     * Only its class is used, as the key of the sticky event that is removed when the screen
     * starts.
     */
    public static abstract class GuideOptions {

    }
}
