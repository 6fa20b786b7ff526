/*
 * Collects policyholder and insured details for an insurance order and hands them to
 * VipInsInputPresenter. The data arrives as a sticky InsuranceModel event, posted by the static
 * start methods and taken in loadDataOnCreate. That method then builds the Dagger component,
 * injects the presenter and asks it for details and, for unpurchased orders, the variant price.
 * The presenter calls back into the View methods such as showDefaultData, showPurchaseUI and
 * startPurchaseSuccessActivity. Gender, birthday and address picks are kept in fields, and the
 * confirm action runs checkInputValid before commit.
 */
package com.seltanex.soltefen.views.insurance.insInput;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.h3c.shengshiqu.ShengShiQuDialog;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.controls.DateSelectDialog;
import com.seltanex.soltefen.controls.InputLayout;
import com.seltanex.soltefen.controls.RelativeLayoutDefine;
import com.seltanex.soltefen.controls.clickSpan.ClickSpanUtil;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.insurance.InsuranceModel;
import com.seltanex.soltefen.models.insurance.InsuranceVariantModel;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.views.insurance.inputInsSuccess.InputInsSuccessActivity;
import com.seltanex.soltefen.widgets.THShengShiQuDialog;
import com.seltanex.soltefen.widgets.THToast;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class InsInputActivity extends ActivityBase implements VipInsInputContract.View, TextView.OnEditorActionListener {

    /**
     * Gender states held in mGender. checkInputValid turns BOY and GIRL into "male" and "female",
     * and UNKNOWN blocks the commit.
     */
    private static final int GENDER_UNKNOWN = 0;
    private static final int GENDER_BOY = 1;
    private static final int GENDER_GIRL = 2;

    @BindView(R.id.layoutAddress)
    LinearLayout layoutAddress;
    @BindView(R.id.layoutBirthday)
    LinearLayout layoutBirthday;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.layoutPName)
    InputLayout layoutPName;
    @BindView(R.id.layoutPID)
    InputLayout layoutPID;
    @BindView(R.id.layoutCName)
    InputLayout layoutCName;
    @BindView(R.id.layoutAddressOpt)
    InputLayout layoutAddressOpt;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvBoy)
    TextView tvBoy;
    @BindView(R.id.tvGirl)
    TextView tvGirl;
    @BindView(R.id.dvdConfirm)
    View dvdConfirm;
    @BindView(R.id.layoutConfirm)
    LinearLayout layoutConfirm;
    @BindView(R.id.btnInput)
    TextView btnInput;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.layoutCID)
    InputLayout layoutCID;
    @BindView(R.id.layoutPTel)
    InputLayout layoutPTel;

    /**
     * Birthday and gender are kept outside the views, and refreshBirthday and refreshGender redraw
     * from them after each change.
     */
    public Date mBirthday;
    public int mGender = GENDER_UNKNOWN;
    private DateSelectDialog mDateSelectDialog;
    /**
     * Province, city and district from the last address pick, in that order. It is null until the
     * first pick and is passed back to the dialog when it reopens.
     */
    private String[] mAddress;
    private InsuranceModel mData;

    /**
     * Set only by component.inject in loadDataOnCreate. It stays null if the activity finishes
     * before that point, which onClick guards against.
     */
    @Inject
    public VipInsInputPresenter mPresenter;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    public int onCreateBase() {
        return R.layout.layout_vip_insurance_input;
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.label_input_ins_title);

        // Turns part of the tip text into a link that opens the insurance plan page through
        // toInsDetailWeb.
        ClickSpanUtil.setClickText(tvTip, R.string.label_input_ins_tip, new ClickSpanUtil.ClickText[]{
                new ClickSpanUtil.ClickText(R.string.label_insurance_a_insurance, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toInsDetailWeb(InsInputActivity.this);
            }
        })});

        RelativeLayoutDefine layoutMain = (RelativeLayoutDefine) findViewById(R.id.activityContentLayout);
        layoutMain.setOnSizedChangeListener(new RelativeLayoutDefine.OnSizedChangeListener() {
            @Override
            public void onSizeChanged(RelativeLayoutDefine relativeLayoutDefine, int w, int oldw) {
                // An old size of 0 marks the first layout pass, which is skipped. Later passes
                // show the confirm bar when w is at least the available height minus 200, and hide
                // it otherwise. With 1800 available, a w of 1700 shows it and a w of 1000 hides
                // it.
                if(oldw != 0) {
                    // Hide the confirm bar while the soft keyboard takes up screen height
                    boolean isMoniKeyboard = w >= ViewHelper.getHeightavailable(InsInputActivity.this) - 200;

                    if (dvdConfirm != null) {
                        if (!isMoniKeyboard) {
                            dvdConfirm.setVisibility(View.GONE);
                            layoutConfirm.setVisibility(View.GONE);
                        } else {
                            dvdConfirm.setVisibility(View.VISIBLE);
                            layoutConfirm.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        // Done on the optional address field submits the form through onEditorAction.
        layoutAddressOpt.txtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        layoutAddressOpt.txtInput.setOnEditorActionListener(this);

        // The ID field accepts only digits, '*', 'x' and 'X', using a text input type in the
        // visible-password variation.
        layoutPID.txtInput.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return "0123456789*xX".toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            }
        });
        layoutPTel.txtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
        boolean res = false;
        // Only Done from the optional address field counts. performClick on layoutConfirm goes
        // through onClick, so it validates and commits just like a tap. Other actions return false
        // and are left to default handling.
        if (v == layoutAddressOpt.txtInput && (EditorInfo.IME_ACTION_DONE == actionId)) {
            layoutConfirm.performClick();
            res = true;
        }
        return res;
    }

    @Override
    protected void loadDataOnCreate() {
        // The start methods hand the model over as a sticky event, and removing it right away
        // keeps a later open from reading a stale one. If none is present, the activity closes
        // before any injection.
        mData = EventBus.getDefault().getStickyEvent(InsuranceModel.class);
        EventBus.getDefault().removeStickyEvent(InsuranceModel.class);
        if(mData == null) {
            finish();
            return;
        }

        // The module is built from this activity and the received model, and the presenter's view
        // and model providers read from it.
        VipInsInputComponent component = DaggerVipInsInputComponent.builder()
                .appComponent(SolteFenApplication.getInstance().getAppComponent())
                .vipInsInputModule(new VipInsInputModule(this, mData))
                .build();
        component.inject(this);

        // Detail loading always runs. An unpurchased order also needs a variant for its price, and
        // without a positive variantId the screen reports a load failure and closes.
        mPresenter.loadDetail();
        if(mData.isUnpurchased()) {
            if(mData.variantId > 0) {
                mPresenter.loadInsuranceVariant();
            }else {
                THToast.show(R.string.load_failed);
                finish();
                return;
            }
        }
    }

    @Override
    public void showPurchaseUI(InsuranceVariantModel model) {
        // A null variant only shows a failure toast and leaves the price text unchanged.
        if(model == null) {
            THToast.show(R.string.load_failed);
        }else {
            tvPrice.setText(StringHelper.formatCurrency(model.currency, model.price));
        }
    }

    @Override
    public void setPresenter(VipInsInputContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showWaitDialog() {
        showWaitingUncancelDialog();
    }

    @Override
    public void hideWaitDialog() {
        hideProgressDialog();
    }

    @Override
    public void showDefaultData(InsuranceModel model) {
        // A null model leaves the form as it is. tvPrice is visible only for unpurchased orders.
        if(model != null) {
            if(model.isUnpurchased()) {
                tvPrice.setVisibility(View.VISIBLE);
            }else{
                tvPrice.setVisibility(View.GONE);
            }
            layoutPName.setText(model.insureName);
            // Moves the cursor to the end of the restored name when the name field already has
            // focus.
            if(layoutPName.txtInput.hasFocus() && !TextUtils.isEmpty(model.insureName))
                layoutPName.txtInput.setSelection(model.insureName.length());
            layoutPID.setText(model.insureNumber);
            layoutPTel.setText(model.insurePhone);

            layoutCName.setText(model.insuredName);
            layoutCID.setText(model.insuredNumber);
            // Any gender other than male or female resets the selection to unknown.
            if(model.isMale()) {
                mGender = GENDER_BOY;
            }else if(model.isFemale()) {
                mGender = GENDER_GIRL;
            }else {
                mGender = GENDER_UNKNOWN;
            }
            refreshGender();
            mBirthday = model.insuredBirthday;
            refreshBirthday();
        }
    }

    private void refreshGender() {
        // Keeps the two gender views mutually exclusive. UNKNOWN and any other value clear both.
        switch (mGender) {
            case GENDER_BOY:
                tvBoy.setSelected(true);
                tvGirl.setSelected(false);
                break;
            case GENDER_GIRL:
                tvBoy.setSelected(false);
                tvGirl.setSelected(true);
                break;
            case GENDER_UNKNOWN:
            default:
                tvBoy.setSelected(false);
                tvGirl.setSelected(false);
                break;
        }
    }

    private void refreshBirthday() {
        if(mBirthday == null) {
            tvBirthday.setText(R.string.label_input_ins_hint);
        }else {
            tvBirthday.setText(DateHelper.formatYMDDate(mBirthday));
        }
    }

    @OnClick({R.id.tvBoy, R.id.tvGirl, R.id.layoutBirthday, R.id.layoutAddress, R.id.layoutConfirm})
    public void onClick(View view) {
        // Taps before injection, or after an early finish in loadDataOnCreate, are ignored.
        if (mPresenter == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.tvBoy:
                mGender = GENDER_BOY;
                refreshGender();
                break;
            case R.id.tvGirl:
                mGender = GENDER_GIRL;
                refreshGender();
                break;
            case R.id.layoutBirthday:
                showDateDialog();
                break;
            case R.id.layoutAddress:
                THShengShiQuDialog ssqDialog = new THShengShiQuDialog();
                // Passes the previous pick to the dialog; this is null on the first open.
                ssqDialog.setData(mAddress);
                ssqDialog.setDataResultListener(new ShengShiQuDialog.ShengShiQuDialogListener() {
                    @Override
                    public void onSSQDialogResult(String province, String city, String dictrict) {
                        // The shown address is the three parts joined with no separator, so "A",
                        // "B" and "C" give "ABC". The parts are also kept for the next open, then
                        // focus moves to the optional address field with the keyboard shown.
                        tvAddress.setText(province + city + dictrict);
                        if(mAddress == null)
                            mAddress = new String[3];
                        mAddress[0] = province;
                        mAddress[1] = city;
                        mAddress[2] = dictrict;

                        layoutAddressOpt.txtInput.requestFocus();
                        showSoftInput();
                    }
                });
                ssqDialog.show(getSupportFragmentManager(), "ssqDialog");
                break;
            case R.id.layoutConfirm:
                // Commit runs only when validation returns a model. On failure, checkInputValid
                // has already shown a toast.
                InsuranceModel commitModel = checkInputValid();
                if(commitModel != null)
                    mPresenter.commit(this, commitModel);
                break;
        }
    }

    private void focusOnInput(InputLayout inputLayout) {
        inputLayout.txtInput.requestFocus();
    }

    /**
     * Builds a new model from the form, checking in order: policyholder name, ID by
     * StringHelper.isValidChineseID, phone by StringHelper.isChinaPhoneNumber, insured name,
     * gender and birthday. The first failure shows a toast and returns null, and for the first
     * four checks it also focuses the failing field. The insured ID is copied without a check of
     * its own. The address is the tvAddress text followed by the optional field.
     */
    public InsuranceModel checkInputValid() {
        InsuranceModel model = new InsuranceModel();
        if(!TextUtils.isEmpty(layoutPName.getEditText())) {
            model.insureName = layoutPName.getEditText().toString();

            if(!TextUtils.isEmpty(layoutPID.getEditText()) && StringHelper.isValidChineseID(layoutPID.getEditText().toString())) {
                model.insureNumber = layoutPID.getEditText().toString();

                if(!TextUtils.isEmpty(layoutPTel.getEditText()) && StringHelper.isChinaPhoneNumber(layoutPTel.getEditText().toString())) {
                    model.insurePhone = layoutPTel.getEditText().toString();

                    if(!TextUtils.isEmpty(layoutCName.getEditText())) {
                        model.insuredName = layoutCName.getEditText().toString();
                        model.insuredNumber = layoutCID.getEditText().toString();
                        if(mGender == GENDER_BOY) {
                            model.insuredGender = "male";
                        }else if(mGender == GENDER_GIRL){
                            model.insuredGender = "female";
                        }else {
                            THToast.show(R.string.label_input_ins_input_invalid);
                            model = null;
                            return model;
                        }

                        // A missing birthday and one rejected by isValidChildBirthday share the
                        // same message.
                        if(mBirthday == null || !isValidChildBirthday(mBirthday)) {
                            THToast.show(R.string.label_input_ins_birthday_invalid);
                            model = null;
                            return model;
                        }else {
                            model.insuredBirthday = mBirthday;
                        }

                        model.address = tvAddress.getText().toString() + layoutAddressOpt.getEditText().toString();
                    }else {
                        focusOnInput(layoutCName);
                        THToast.show(R.string.label_input_ins_input_invalid);
                        model = null;
                        return model;
                    }
                }else {
                    focusOnInput(layoutPTel);
                    THToast.show(R.string.prompt_invalid_phone_format);
                    model = null;
                    return model;
                }
            }else{
                focusOnInput(layoutPID);
                THToast.show(R.string.label_input_ins_pid_invalid);
                model = null;
                return model;
            }
        }else {
            focusOnInput(layoutPName);
            THToast.show(R.string.label_input_ins_input_invalid);
            model = null;
            return model;
        }
        return model;
    }

    /**
     * Takes the three values from DateHelper.getYMD for birth and the current date, and a null
     * result counts as invalid. Any negative value fails, as does a first value of 18 or more. A
     * first and second value of 0 with a third below 28 also fails. Traced: {0,0,20} fails,
     * {0,1,5} passes, {17,11,30} passes and {18,0,0} fails.
     */
    private boolean isValidChildBirthday(Date birth) {
        boolean isValid = false;
        if(birth != null) {
            int[] ymd = DateHelper.getYMD(birth, new Date());
            if(ymd != null) {
                isValid = true;
                if(ymd[0] >= 18 || ymd[0] < 0 || ymd[1] < 0 || ymd[2] < 0)
                    isValid = false;
                else if(ymd[0] == 0 && ymd[1] == 0 && ymd[2] < 28)
                    isValid = false;
            }
        }
        return isValid;
    }

    private void showDateDialog() {
        // Only one date dialog is kept, so an open one is dismissed before a new one is made.
        if(mDateSelectDialog != null) {
            mDateSelectDialog.dismiss();
            mDateSelectDialog = null;
        }

        // The picker starts on the chosen birthday, or on the current date when none is set.
        Calendar now = Calendar.getInstance();
        if (mBirthday!= null) {
            now.setTime(mBirthday);
        }
        mDateSelectDialog = new DateSelectDialog(this, R.style.theme_dialog_transparent2, now, onCustomDialogListener, "user_custom", new String[0]);
        mDateSelectDialog.show();
    }

    /**
     * Confirm handler for the date dialog. It reads the selected date into mBirthday, redraws it,
     * and drops the dialog reference so the next open builds a new dialog.
     */
    private View.OnClickListener onCustomDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mDateSelectDialog != null) {
                mBirthday = mDateSelectDialog.getDateSelected();
                refreshBirthday();
                mDateSelectDialog.dismiss();
                mDateSelectDialog = null;
            }
        }
    };

    @Override
    public void startPurchaseSuccessActivity(InsuranceModel model) {
        // RESULT_OK tells a caller that used startActivityForResult that the order went through,
        // before this screen closes.
        InputInsSuccessActivity.startInputInsSuccessActivity(this, model);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void startPurchaseActivity(InsuranceModel modelA, InsuranceVariantModel modelB) {

    }

    /**
     * Starts a new order for the given variant. A saved draft from Global.getInsDraft is reused
     * with its status, id and number cleared and isLocal set, so entered details carry over; with
     * no draft a fresh model is made. The model is posted sticky before the start so
     * loadDataOnCreate can pick it up.
     */
    public static void startInsInputActivity(Context context, long variantId) {
        InsuranceModel model = Global.getInsDraft();
        if(model == null) {
            model = new InsuranceModel(true, variantId);
        }else{
            model.variantId = variantId;
            model.status = null;
            model.id = null;
            model.number = null;
            model.isLocal = true;
        }

        Intent intent = new Intent(context, InsInputActivity.class);
        EventBus.getDefault().postSticky(model);
        // Activity callers start it for a result under request code 323. Any other Context uses a
        // plain start and gets no result back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 323);
        }else
            context.startActivity(intent);
    }

    /**
     * Opens the form for an existing model as it is. A null model does nothing.
     */
    public static void startInsInputActivity(Context context, InsuranceModel model) {
        if (model == null) {
            return;
        }

        Intent intent = new Intent(context, InsInputActivity.class);
        EventBus.getDefault().postSticky(model);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 323);
        } else
            context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes with RESULT_OK when a result comes back for request code 325, or when any child
        // screen reports RESULT_OK. This passes the outcome up to this screen's own caller.
        if(requestCode == 325 || resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Builds the plan page address from the web server URL, the url_add string and
     * "/policies/plan", each joined by StringHelper.joinUrl. It then opens the address through
     * SwitchToUriHelper.openSafeWebView.
     */
    public static void toInsDetailWeb(Context context) {
        String mUrl = StringHelper.joinUrl(StringHelper.joinUrl(THNetworkHelper.getWebServerUrl(false),
                Global.getString(R.string.url_add)), "/policies/plan");
        SwitchToUriHelper.openSafeWebView(context, Uri.parse(mUrl));
    }
}
