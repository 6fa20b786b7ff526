/*
 * Shows the details of one insurance policy using a view/presenter split. The static starter wraps
 * the model in an InsSpecificDetailEvent and posts it as a sticky event, and
 * getIntentDataInActivityBase takes it and removes it. loadDataOnCreate creates a
 * VipInsSpecificDetailPresenter, whose constructor registers it here through setPresenter, and
 * then hands it the model. The presenter calls back the set* methods, which fill the bound views
 * and hide rows that have no value. Tapping the detail row opens the policy plan web page.
 */
package com.seltanex.soltefen.views.insurance.insDetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.models.insurance.InsuranceModel;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.views.VideoSpace.dataModel.eventbus.InsSpecificDetailEvent;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class VipInsSpecificDetailActivity extends ActivityBase implements VipInsSpecificDetailComponent.View {

    /**
     * Assigned only through setPresenter, which the presenter's constructor calls.
     */
    private VipInsSpecificDetailComponent.Presenter mPresenter;

    /**
     * Stays null when no InsSpecificDetailEvent was waiting at launch.
     */
    private InsuranceModel mInsuranceModel;

    @BindView(R.id.insurance_detail_noTV)
    TextView    insNumberTV;
    @BindView(R.id.insurance_detail_stateIV)
    ImageView   insStateIV;
    @BindView(R.id.insurance_detail_item_startTimeTV)
    TextView    insStartTimeTV;
    @BindView(R.id.insurance_detail_item_closeTimeTV)
    TextView    insCloseTimeTV;
    @BindView(R.id.layoutStart)
    LinearLayout layoutStart;
    @BindView(R.id.layoutEnd)
    LinearLayout layoutEnd;
    @BindView(R.id.insurance_detail_item_money2TV)
    TextView    insMoney2TV;
    @BindView(R.id.insurance_detail_item_money1TV)
    TextView    insMoney1TV;
    @BindView(R.id.insurance_detail_item_nameTV)
    TextView    babyNameTV;
    @BindView(R.id.insurance_detail_item_genderTV)
    TextView    babyGenderTV;
    @BindView(R.id.insurance_detail_item_idTV)
    TextView    babyIdTV;
    @BindView(R.id.insurance_detail_item_birthdayTV)
    TextView    babyBirthdayTV;
    @BindView(R.id.insurance_detail_item_namePTV)
    TextView    pNameTV;
    @BindView(R.id.insurance_detail_item_idPTV)
    TextView    pIdTV;
    @BindView(R.id.insurance_detail_item_phonePTV)
    TextView    pPhoneTV;

    @Override
    public void setPresenter(VipInsSpecificDetailComponent.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        InsSpecificDetailEvent e = EventBus.getDefault().getStickyEvent(InsSpecificDetailEvent.class);
        // The event is removed once it is read, so a later launch cannot show this policy again by
        // mistake.
        EventBus.getDefault().removeStickyEvent(InsSpecificDetailEvent.class);
        if(e != null) {
            mInsuranceModel = e.data;
        }
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.insurance_info);
    }

    @Override
    protected void loadDataOnCreate() {
        // The instance is not stored here. Its constructor calls setPresenter, which sets
        // mPresenter before the next line runs; without that call, the next line would dereference
        // null.
        new VipInsSpecificDetailPresenter(this);
        // A null model is passed on as is. The presenter ignores it, so the views keep their
        // layout defaults.
        mPresenter.setData(mInsuranceModel);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_insurance_detail;
    }


    @OnClick(R.id.insurance_detail_item_detailLL)
    void toSeeDetail() {
        toInsDetailWeb(this);
    }

    public void toInsDetailWeb(Context context) {
        // Joins the web server base URL, then the url_add string, then "/policies/plan", using
        // StringHelper.joinUrl at each step.
        String url = StringHelper.joinUrl(StringHelper.joinUrl(THNetworkHelper.getWebServerUrl(false), Global.getString(R.string.url_add)), "/policies/plan");
        SwitchToUriHelper.openSafeWebView(context, Uri.parse(url));
    }

    @Override
    public void setInsNumber(String number) {
        // A null or empty number hides the label, so no bare prefix is shown.
        if (TextUtils.isEmpty(number)){
            insNumberTV.setVisibility(android.view.View.GONE);
        }else {
            insNumberTV.setVisibility(android.view.View.VISIBLE);
            // For example, number "A1" shows as the insurance_number label followed by ":A1".
            String insNo = Global.getString(R.string.insurance_number) + ":" + number;
            insNumberTV.setText(insNo);
        }
    }

    @Override
    public void setInsState(InsuranceModel model) {
        // Valid is checked before expired, so a model reporting both shows the valid icon. A model
        // reporting neither hides the icon.
        if (model.isWorked()){
            insStateIV.setImageResource(R.drawable.insurance_valid);
            insStateIV.setVisibility(android.view.View.VISIBLE);
        }else if (model.isExpired()){
            insStateIV.setImageResource(R.drawable.insurance_expired);
            insStateIV.setVisibility(android.view.View.VISIBLE);
        }else {
            insStateIV.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void setInsInfo(Date start, Date end, String money2, String money1) {
        // A missing date hides both its row and its text view, so no empty row is shown. Present
        // dates use the yyyy-MM-dd pattern.
        if (start == null) {
            layoutStart.setVisibility(android.view.View.GONE);
            insStartTimeTV.setVisibility(android.view.View.GONE);
        } else {
            layoutStart.setVisibility(android.view.View.VISIBLE);
            insStartTimeTV.setVisibility(android.view.View.VISIBLE);
            insStartTimeTV.setText(DateFormat.format("yyyy-MM-dd", start).toString());
        }
        if (end == null) {
            layoutEnd.setVisibility(android.view.View.GONE);
            insCloseTimeTV.setVisibility(android.view.View.GONE);
        } else {
            layoutEnd.setVisibility(android.view.View.VISIBLE);
            insCloseTimeTV.setVisibility(android.view.View.VISIBLE);
            insCloseTimeTV.setText(DateFormat.format("yyyy-MM-dd", end).toString());
        }
        // The money strings are shown exactly as given.
        insMoney2TV.setText(money2);
        insMoney1TV.setText(money1);
    }

    @Override
    public void setBabyInfo(String name, String gender, String id, String birthday) {
        babyNameTV.setText(name);
        babyGenderTV.setText(gender);
        babyIdTV.setText(id);
        babyBirthdayTV.setText(birthday);
    }

    @Override
    public void setParentInfo(String pName, String pId, String pPhone) {
        pNameTV.setText(pName);
        pIdTV.setText(pId);
        pPhoneTV.setText(pPhone);
    }

    public static void startVipInsSpecificDetailActivity(Context context, InsuranceModel model) {

        // A null context or model makes this a no-op: nothing is posted and no screen opens.
        if(context == null || model == null) {
            return ;
        }

        Intent intent = new Intent(context, VipInsSpecificDetailActivity.class);
        InsSpecificDetailEvent e = new InsSpecificDetailEvent(model);
        // The event is posted before the start, so it is already waiting when the new activity
        // reads it.
        EventBus.getDefault().postSticky(e);

        context.startActivity(intent);
    }

    @Override
    public Context getContext() {
        // The activity serves as its own context for the view interface.
        return this;
    }
}
