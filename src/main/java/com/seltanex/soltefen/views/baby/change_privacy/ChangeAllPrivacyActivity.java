/*
 * Shows how many entries a baby has at each of five privacy levels and lets the user move every
 * entry at one level to another level in one step. When the screen is created, babyId is read from
 * the intent or saved state. The counts are then fetched from the server into privacyCount and
 * written into the rows. Tapping a row records its level in selectedType and, if that level has
 * entries, opens a PrivacyDialog. That change is allowed only once every two minutes per baby id,
 * and a success moves the count locally from the source level to the target and redraws the rows.
 */
package com.seltanex.soltefen.views.baby.change_privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.baby.change_privacy.model.PrivacyCount;
import com.raldevio.shop.R;

import analytics.EventTracker;

import cache.RequestTimeCache;

import app.network.ServerCallback;

import click.ClickUtils;

import ui.dialog.ChangeAllPrivacyDialog;

import kotlin.Unit;

import permission.PrivacyDialog;

import app.dialog.ToastUtils;

public class ChangeAllPrivacyActivity extends BaseActivityV2 {

    /**
     * Set to -1 when no id was supplied; it is sent with the count request, passed to the dialog
     * and, as a string, keys the two-minute throttle.
     */
    public long babyId;

    @OnClick({
            R.id.privateLayout,
            R.id.publicLayout,
            R.id.myselfLayout,
            R.id.parentsLayout,
            R.id.customLayout
    })
    public void onClick(View view) {
        // privacyCount stays null until the count request succeeds, because onError does nothing,
        // so taps before that are ignored.
        if (ClickUtils.isFastClick(view)) return;
        if (privacyCount == null) return;

        switch (view.getId()) {
            case R.id.privateLayout:
                selectedType = "private";
                break;
            case R.id.publicLayout:
                selectedType = "public";
                break;
            case R.id.myselfLayout:
                selectedType = "myself";
                break;
            case R.id.parentsLayout:
                selectedType = "parents";
                break;
            case R.id.customLayout:
                selectedType = "custom";
                break;
            default: break;
        }

        // Example: tapping the private row while getPrivateCount() is 0 only shows the tip toast
        // and never opens the change dialog.
        if (hasItemsFor(selectedType)) {
            startBatchChange();
        } else {
            ToastUtils.showToastRes(R.string.tip_no_items);
        }
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // An extra of -1 means none was passed, and only then is the value stored by
        // onSaveInstanceState used.
        babyId = getIntent().getLongExtra("baby_id", -1);
        if (babyId == -1L && savedInstanceState != null)
            babyId = savedInstanceState.getLong("baby_id", -1L);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("baby_id", babyId);
    }

    @BindView(R.id.tvPublicNum)
    TextView tvPublicNum;
    @BindView(R.id.tvPrivateNum)
    TextView tvPrivateNum;
    @BindView(R.id.tvParentsNum)
    TextView tvParentsNum;
    @BindView(R.id.tvMyselfsNum)
    TextView tvMyselfNum;
    @BindView(R.id.tvCustomNum)
    TextView tvCustomNum;
    @BindView(R.id.parentsLayout)
    LinearLayout parentsLayout;
    @BindView(R.id.publicLayout)
    LinearLayout publicLayout;

    /**
     * Runs after the counts load and after each successful change, replacing the row visibility
     * set in initActivityBaseView. In the US version the public row hides only at zero and the
     * parents row always shows; otherwise the parents row hides at zero and the public row always
     * shows.
     */
    public final void updateCountViews() {
        if (privacyCount == null) return;

        tvPublicNum.setText(Global.getFormattedString(R.string.milestone_num, privacyCount.getPublicCount()));
        tvPrivateNum.setText(Global.getFormattedString(R.string.milestone_num, privacyCount.getPrivateCount()));
        tvParentsNum.setText(Global.getFormattedString(R.string.milestone_num, privacyCount.getParentsCount()));
        tvMyselfNum.setText(Global.getFormattedString(R.string.milestone_num, privacyCount.getMyselfCount()));
        tvCustomNum.setText(Global.getFormattedString(R.string.milestone_num, privacyCount.getCustomCount()));

        if(privacyCount.getPublicCount() == 0 && Global.isUsVersion()){
            publicLayout.setVisibility(View.GONE);
        } else {
            publicLayout.setVisibility(View.VISIBLE);
        }

        if(privacyCount.getParentsCount() == 0 && !Global.isUsVersion()){
            parentsLayout.setVisibility(View.GONE);
        } else {
            parentsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_change_all_privacy;
    }

    @Override
    public void initActivityBaseView() {
        setTitle(R.string.milestone_change_all_privacy);
        WindowInsetsExtKt.applyTopInset(findViewById(R.id.root));

        // Starting visibility before any counts arrive; in the US version updateCountViews shows
        // the public row again once its count is nonzero.
        if(Global.isUsVersion()){
            parentsLayout.setVisibility(View.VISIBLE);
            publicLayout.setVisibility(View.GONE);
        } else {
            parentsLayout.setVisibility(View.GONE);
            publicLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by onClick, hasItemsFor, updateCountViews and the success callback, which edits this
     * object in place instead of refetching.
     */
    public PrivacyCount.Count privacyCount;

    @Override
    public void loadDataOnCreate() {
        BabyServerFactory.restoreBaby(babyId, new ServerCallback() {
            @Override
            public void onSuccess(int tag, Object response) {
                // The response is cast directly, so the callback expects a PrivacyCount object for
                // this request.
                onCountLoaded(tag, (PrivacyCount) response);
            }

            @Override
            public void onError(int tag, ServerError error) {

            }
        });
    }

    private void onCountLoaded(int tag, PrivacyCount count) {
        privacyCount = count.getCount();
        updateCountViews();
    }

    /**
     * Created on first use and reused by later changes; selectedType holds the key of the last row
     * tapped and is passed to setPrivacy.
     */
    public PrivacyDialog changeDialog = null;
    public String selectedType = null;

    public final void startBatchChange() {
        String babyIdStr = String.valueOf(babyId);
        long lastTime = RequestTimeCache.getLastTime(babyIdStr);
        long curTime = System.currentTimeMillis();
        // Another batch change within two minutes only shows the waiting dialog
        if (curTime - lastTime < 120000L) {
            // Elapsed seconds rounded down are passed, not remaining ones: 45999 ms after the last
            // mark gives 45.
            long seconds = (curTime - lastTime) / 1000;
            ChangeAllPrivacyDialog.newInstance(getSupportFragmentManager(), (int) seconds);
            return;
        }

        if (changeDialog == null) {
            changeDialog = new PrivacyDialog(this);
        }
        changeDialog.setMemberId(babyId)
                .setCallbacks(this::showLoadingDialog, (succeed, from, to, visibilityIds) -> {
                    changeDialog.dismiss();
                    hideProgressDialog();

                    PrivacyCount.Count data = privacyCount;
                    if (succeed) {
                        EventTracker.trackFailureReasons("batch_change_privacy", from + "_to_" + to, visibilityIds);
                        // Marking the time starts the two-minute window checked at the top of this
                        // method.
                        RequestTimeCache.markTime(babyIdStr);
                        ChangeAllPrivacyDialog.newInstance(getSupportFragmentManager(), 0);
                        // The from bucket is read and zeroed, then that number is written into the
                        // to bucket; an unknown from key leaves count at 0.
                        int count = 0;
                        switch (from) {
                            case "public":
                                count = data.getPublicCount();
                                data.setPublicCount(0);
                                break;
                            case "myself":
                                count = data.getMyselfCount();
                                data.setMyselfCount(0);
                                break;
                            case "custom":
                                count = data.getCustomCount();
                                data.setCustomCount(0);
                                break;
                            case "private":
                                count = data.getPrivateCount();
                                data.setPrivateCount(0);
                                break;
                            case "parents":
                                count = data.getParentsCount();
                                data.setParentsCount(0);
                                break;
                            default:
                                break;
                        }
                        switch (to) {
                            case "public":
                                data.setPublicCount(count);
                                break;
                            case "myself":
                                data.setMyselfCount(count);
                                break;
                            case "custom":
                                data.setCustomCount(count);
                                break;
                            case "private":
                                data.setPrivateCount(count);
                                break;
                            case "parents":
                                data.setParentsCount(count);
                                break;
                            default:
                                break;
                        }
                        updateCountViews();
                    }
                })
                .setPrivacy(selectedType)
                .show();
    }

    /**
     * Must be called with privacyCount non-null, which onClick ensures. A null, empty or unknown
     * level returns false.
     */
    public final boolean hasItemsFor(String privacy) {
        if (TextUtils.isEmpty(privacy)) {
            return false;
        } else if (TextUtils.equals(privacy, "private")) {
            return privacyCount.getPrivateCount() != 0;
        } else if (TextUtils.equals(privacy, "custom")) {
            return privacyCount.getCustomCount() != 0;
        } else if (TextUtils.equals(privacy, "myself")) {
            return privacyCount.getMyselfCount() != 0;
        } else if (TextUtils.equals(privacy, "parents")) {
            return privacyCount.getParentsCount() != 0;
        } else if (TextUtils.equals(privacy, "public")) {
            return privacyCount.getPublicCount() != 0;
        }
        return false;
    }

    /**
     * Typed to return Kotlin Unit so the method reference fits the loading callback of
     * setCallbacks; it returns null.
     */
    public final Unit showLoadingDialog() {
        showDataLoadProgressDialog();
        return null;
    }

    /**
     * The extra key must match the one read in getIntentDataInActivityBase.
     */
    public static void start4(Context context, long babyId) {
        context.startActivity(new Intent(context, ChangeAllPrivacyActivity.class)
                .putExtra("baby_id", babyId));

    }
}
