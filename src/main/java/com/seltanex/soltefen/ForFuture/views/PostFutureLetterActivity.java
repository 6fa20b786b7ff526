/*
 * Guide screen for posting a future letter: a five-page ViewPager with a circle indicator. Two
 * buttons open the letter editor or the draft mailbox, each for a result. If either screen returns
 * RESULT_OK this screen finishes; otherwise it stays open. The base-class hooks supply the layout,
 * replace the up arrow and set up the pager.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.seltanex.soltefen.ForFuture.adapters.PostFutureLetterVPAdapter;
import com.seltanex.soltefen.ForFuture.contracts.PostFutureLetterContract;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.impl.activity.ActivityBaseBoundActivity;

import velvenor.freedom.indicator.CirclePageIndicator;

public class PostFutureLetterActivity extends ActivityBaseBoundActivity implements PostFutureLetterContract.View {
    private PostFutureLetterContract.Presenter mPresenter;
    @Bind(R.id.post_future_letter_vp)
    ViewPager vp;
    @Bind(R.id.post_future_letter_indicator)
    CirclePageIndicator indicator;

    /**
     * Request code for the draft screen. The editor uses 321 instead, and onActivityResult checks
     * both.
     */
    final int ACTIVITY_TO_DRAFT = 2;

    @Override
    public void setPresenter(PostFutureLetterContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context for the contract's view.
        return this;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.post_future_letter_activity;
    }

    @Override
    protected void initActivityBaseView() {
        Drawable upArrow = ResourceUtils.getDrawable(R.drawable.btn_header_back_blue);
        // Replaces the default up arrow with the blue back drawable.
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
    }

    @Override
    protected void loadDataOnCreate() {
        vp.setAdapter(new PostFutureLetterVPAdapter(getSupportFragmentManager()));
        // The adapter is set before the indicator is attached to the pager. requestLayout then
        // asks for a fresh measure.
        indicator.setViewPager(vp);
        indicator.requestLayout();
    }

    @OnClick(R.id.post_future_letter_btn)
    void postBtnClick(){
        Intent intent = new Intent(this, FutureLetterWriteActivity.class);
        startActivityForResult(intent, 321);
    }

    @OnClick(R.id.future_letter_write_draftBtn)
    void draftBtnClick(){
        Intent intent = new Intent(this, MailboxDraftActivity.class);
        startActivityForResult(intent, ACTIVITY_TO_DRAFT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or any other request code leaves the guide open.
        if((requestCode == 321 || requestCode == ACTIVITY_TO_DRAFT)
                && resultCode == Activity.RESULT_OK){
            finish();
        }
    }
}
