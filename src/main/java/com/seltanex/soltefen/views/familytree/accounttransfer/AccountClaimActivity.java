/*
 * Asks the user whether a found account is theirs and returns the answer to the caller as an
 * activity result. The account is shown by avatar, name, birthday and creator relation.
 * launchActivity posts the EmailCheckModel in a sticky ClaimEnterBean and starts this screen for a
 * result. getIntentDataInActivityBase removes the bean and finishes at once if no model came with
 * it. Answering yes also sets GlobalData.isAccountClaim.
 */
package com.seltanex.soltefen.views.familytree.accounttransfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.server.model.EmailCheckModel;

import org.greenrobot.eventbus.EventBus;

public class AccountClaimActivity extends ActivityBase {

    /**
     * Returned under the extra key_name in the result intent.
     */
    public static final String ACTION_NOT_ME = "not_me";
    public static final String ACTION_IS_ME = "is_me";
    @BindView(R.id.info_tv)
    TextView tipsTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.birth_tv)
    TextView birthTv;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;

    /**
     * Taken from the sticky bean and read by initActivityBaseView to fill the views.
     */
    EmailCheckModel model;

    @Override
    public int onCreateBase() {
        return R.layout.activity_account_claim;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        ClaimEnterBean bean = EventBus.getDefault().removeStickyEvent(ClaimEnterBean.class);
        // With no model there is nothing to show, so the screen closes right away.
        if(bean == null || bean.model == null){
            finish();
            return;
        }else{
            model = bean.model;
        }
    }

    @Override
    protected void initActivityBaseView() {
        hideToolbar();

        setStatusBarTransparent();

        if(!TextUtils.isEmpty(model.profile_picture)){
            ImageLoaderHelper.getInstance().showCircle(model.profile_picture, avatarIv);
        }

        tipsTv.setText(Global.getString(R.string.account_claim_is_you_info, model.creator_relation));
        nameTv.setText(model.user_name);
        // A null birthday leaves the birth line at its layout default.
        if(model.birthday != null)
            birthTv.setText(Global.getString(R.string.birthday) + ": " + DateHelper.prettifyDate(model.birthday));

        THStatisticsUtils.recordEvent("login_registered_connected_account");
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public void onBackPressed() {
    }

    @OnClick({R.id.is_me_btn, R.id.not_me_btn})
    void onClick(View view) {
        // Both answers return RESULT_OK, so the caller tells them apart only by key_name (is_me or
        // not_me).
        Intent data = new Intent();

        switch (view.getId()) {
            case R.id.is_me_btn:
                THStatisticsUtils.recordEvent("login_registered_connected_account_yes");
                GlobalData.isAccountClaim = true;

                data.putExtra("key_name", ACTION_IS_ME);
                setResult(RESULT_OK, data);

                break;
            case R.id.not_me_btn:
                THStatisticsUtils.recordEvent("login_registered_connected_account_no");
                data.putExtra("key_name", ACTION_NOT_ME);
                setResult(RESULT_OK, data);

                break;
        }

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result coming back from a child activity closes this screen too.
        finish();
    }


    public static void launchActivity(AppCompatActivity context, EmailCheckModel model, int requestCode){
        Intent i = new Intent(context, AccountClaimActivity.class);
        // A null model posts nothing, so the started screen finishes immediately.
        if(model != null){
            ClaimEnterBean bean = new ClaimEnterBean(model);
            EventBus.getDefault().postSticky(bean);
        }

        context.startActivityForResult(i, requestCode);
    }

    /**
     * Holder posted as a sticky event to hand the model to the activity.
     */
    public static class ClaimEnterBean{

        public EmailCheckModel model;

        public ClaimEnterBean(EmailCheckModel model){
            this.model = model;
        }
    }
}
