/*
 * Lets the user enter, edit or delete one height and weight record for a baby. Values are shown in
 * inches or pounds when those units are chosen, and stored in centimetres and kilograms. Intent
 * extras fill a HeightAndWeightBean that every handler shares. The view setup picks the units,
 * loadDataOnCreate copies the bean into the fields, and the date dialog writes its time back into
 * the bean. The save button parses, checks and rounds the fields into the bean before sending it
 * to CheckupsServiceFactory. A bean.id above zero means an existing record is updated, otherwise
 * one is created.
 */
package com.seltanex.soltefen.views.baby.HeightAndWeight;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.db.dba.HeightAndWeightDBA;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.CheckupsServiceFactory;
import com.seltanex.soltefen.widgets.DateSelectDialog;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.soltefen.thcommon.util.NetworkUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class InputHeightAndWeightActivity extends ActivityBase implements View.OnClickListener{
    private EditText inputHeightET;
    private EditText inputWeightET;
    private TextView heightUnitTV;
    private TextView weightUnitTv;
    private TextView dateBtn;
    private TextView heightTitleTV;
    private TextView weightTitleTV;
    private TextView saveBtn;
    private TextView deleteBtn;

    /**
     * Set in loadDataOnCreate from bean.id; save uses it to choose between updating and creating
     * the record.
     */
    private boolean isUpdateMode = false;

    /**
     * The record being edited; every handler reads and writes this one instance, and save sends it
     * to the server as it stands.
     */
    private Baby mBaby;
    private HeightAndWeightBean bean;

    /**
     * Display units only: the bean always holds centimetres and kilograms, and these flags decide
     * the conversion at the input boxes.
     */
    private boolean isHeightUnitIn = false;
    private boolean isWeightUnitLB = false;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Missing extras fall back to 0, which later means a new record, an empty value or today's
        // date.
        bean = new HeightAndWeightBean();
        bean.id = getIntent().getLongExtra("id", 0);
        bean.baby_id = getIntent().getLongExtra("baby_id", 0);
        // Height and weight arrive under the keys "who" and "exist", so callers must use exactly
        // those keys.
        bean.height = getIntent().getFloatExtra("who", 0);
        bean.weight = getIntent().getFloatExtra("exist", 0);
        bean.taken_at_gmt = getIntent().getLongExtra("day", 0);
        // A baby_id of 0 selects the current baby, whose id is then written into the bean so the
        // saved record belongs to it.
        if(bean.baby_id > 0)
        {
            mBaby = BabyProvider.getInstance().getBabyById(bean.baby_id);
        }
        else
        {
            mBaby = BabyProvider.getInstance().getCurrentBaby();
            bean.baby_id = mBaby.id;
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.height_record_add_activity;
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.bodyRecord);
        inputHeightET = findViewById(R.id.hraa_inputHeightEV);
        inputWeightET = findViewById(R.id.hraa_inputWeightEV);
        heightUnitTV = findViewById(R.id.hraa_inputHeightUnit);
        weightUnitTv = findViewById(R.id.hraa_inputWeightUnit);
        dateBtn = findViewById(R.id.hraa_inputDate);
        heightTitleTV = findViewById(R.id.hraa_inputHeightTV);
        weightTitleTV = findViewById(R.id.hraa_inputWeightTV);
        saveBtn = findViewById(R.id.hraa_SaveBtn);
        deleteBtn = findViewById(R.id.hraa_DeleteBtn);

        dateBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);

        heightTitleTV.setText(Global.getString(R.string.myHeight) + ":");
        weightTitleTV.setText(Global.getString(R.string.myWeight) + ":");

        // Any stored unit other than these exact strings, including none, falls back to cm and kg;
        // calling equals on the literal needs no null check.
        isHeightUnitIn = "HEIGHT_IN_UNIT".equals(Global.getHeightUnit());
        isWeightUnitLB = "WEIGHT_LB_UNIT".equals(Global.getWeightUnit());
        if(isHeightUnitIn) {
            heightUnitTV.setText("in");
        } else {
            heightUnitTV.setText("cm");
        }
        if(isWeightUnitLB) {
            weightUnitTv.setText("lb");
        } else {
            weightUnitTv.setText("kg");
        }
    }

    @Override
    protected void loadDataOnCreate() {

        DecimalFormat df;
        // Reads the unit flags set in initActivityBaseView; before that they are false and values
        // would show in cm and kg. A stored 76.2 cm shows as 30.00 when inches are chosen, and a
        // value of zero or less leaves the box empty.
        if(bean.height>0f)
        {
            float cmOrIn = bean.height / (isHeightUnitIn ? 2.54f : 1f);
            df = new DecimalFormat("##0.00");
            inputHeightET.setText("" + df.format(cmOrIn));
        }
        else
        {
            inputHeightET.setText("");
        }

        if(bean.weight>0f)
        {
            // For example 10 kg becomes 22.046225 lb and shows as 22.05.
            float kgOrLb = bean.weight * (isWeightUnitLB ? 2.2046225f : 1f);
            df = new DecimalFormat("##0.00");
            inputWeightET.setText("" + df.format(kgOrLb));
        }
        else
        {
            inputWeightET.setText("");
        }

        // A new record with no date takes the current time, so the date dialog and the save check
        // always have a date to work from.
        if(bean.taken_at_gmt > 0){
            dateBtn.setText(Global.getString(R.string.date)+ ": " + DateHelper.getYYYYMMDDFormat(bean.getRecordDate().getTime()));
        }
        else{
            Date date = new Date();
            dateBtn.setText(Global.getString(R.string.date)+": " + DateHelper.getYYYYMMDDFormat(date.getTime()));
            bean.taken_at_gmt = date.getTime();
        }

        if(bean.id > 0){
            isUpdateMode = true;
            deleteBtn.setVisibility(View.VISIBLE);
        }
        else{
            isUpdateMode = false;
            deleteBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Reads customTimeDialog only when the dialog calls back, and that field is assigned before
     * the dialog is shown.
     */
    private View.OnClickListener onCustomDialogListener = new View.OnClickListener(){

        @Override
        public void onClick(View view)
        {
            bean.taken_at_gmt = customTimeDialog.getDateSelected().getTime();
            dateBtn.setText(Global.getString(R.string.date) + ": " + DateHelper.getYYYYMMDDFormat(bean.taken_at_gmt));
            customTimeDialog.dismiss();
        }
    };

    private DateSelectDialog customTimeDialog;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Needs a network; removes the local row, then the server record, and closes the
            // screen with result 309.
            case R.id.hraa_DeleteBtn:
                if(!NetworkUtils.isNetAvailable()) {
                    THToast.show(R.string.offline_edit_tip);
                    return;
                }
                showWaitingUncancelDialog();
                ThreadHelper.runOnPrimeThread(new Runnable() {
                    @Override
                    public void run() {
                        HeightAndWeightDBA.getInstance().deleteData(bean.id);

                        CheckupsServiceFactory.deleteData(bean.id);

                        setResult(309);
                        finish();
                    }
                });
                THToast.show(R.string.prompt_deleted);
                break;
            case R.id.hraa_SaveBtn:
                // Empty text counts as 0, and text StringHelper cannot parse becomes -1 so the
                // range check rejects it. An entry of 30 in becomes 76.2 cm before the check.
                String strHeight = inputHeightET.getText().toString();
                if(TextUtils.isEmpty(strHeight)) {
                    bean.height = 0f;
                } else {
                    try {
                        if(isHeightUnitIn) {
                            bean.height = StringHelper.valueToFloat(strHeight) * 2.54f;
                        } else {
                            bean.height = StringHelper.valueToFloat(strHeight);
                        }
                    } catch (Exception e) {
                        bean.height =  -1;
                    }
                }
                // The 300 limit applies to the stored centimetres, so inch entries above about
                // 118.1 are rejected.
                if(bean.height < 0 || bean.height > 300f) {
                    if(isHeightUnitIn) {
                        THToast.show(R.string.heightValueInvalidIN);
                    } else {
                        THToast.show(R.string.heightValueInvalidCM);
                    }
                    return;
                }

                // Pounds are divided back to kilograms, so 22 lb gives about 9.98 kg. The 500
                // limit is in kg.
                String strWeight = inputWeightET.getText().toString();
                if(TextUtils.isEmpty(strWeight)) {
                    bean.weight = 0f;
                } else {
                    try {
                        if(isWeightUnitLB) {
                            bean.weight = StringHelper.valueToFloat(strWeight) / 2.2046225f;
                        } else {
                            bean.weight = StringHelper.valueToFloat(strWeight);
                        }
                    } catch (Exception e) {
                        bean.weight =  -1;
                    }
                }
                if(bean.weight < 0 || bean.weight > 500f) {
                    if(isWeightUnitLB) {
                        THToast.show(R.string.weightValueInvalidLB);
                    } else {
                        THToast.show(R.string.weightValueInvalidKG);
                    }
                    return;
                }

                // At least one of the two values must be given; a single zero is allowed and is
                // saved as 0.
                if(bean.weight==0f && bean.height==0f)
                {
                    THToast.show(R.string.prompt_content_empty);
                    return;
                }

                // Dates before the baby's birthday or after the current moment are refused.
                long dtNow = Calendar.getInstance().getTimeInMillis();
                long dtBirthday = mBaby.getBirthday().getTime();
                if(bean.taken_at_gmt < dtBirthday || bean.taken_at_gmt > dtNow) {
                    THToast.show(Global.getString(R.string.inputHeightVerify, Global.getString(R.string.date)));
                    return;
                }

                if(bean.weight==0f && bean.height==0f)
                {
                    THToast.show(R.string.prompt_content_empty);
                    return;
                }

                if(!NetworkUtils.isNetAvailable()) {
                    THToast.show(R.string.offline_edit_tip);
                    return;
                }

                // The waiting dialog cannot be cancelled; it is hidden in the null-result branch
                // or in onDestroy after finish.
                showWaitingUncancelDialog();

                ThreadHelper.runOnPrimeThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each value is rounded to two decimals, half up. new BigDecimal(float)
                        // takes the float's exact binary value, so a value stored just under a
                        // trailing 5 can round down. head_circumference is never set on this
                        // screen but is rounded the same way.
                        BigDecimal bHeight = new BigDecimal(bean.height);
                        bean.height = bHeight.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

                        BigDecimal bWeight = new BigDecimal(bean.weight);
                        bean.weight = bWeight.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

                        BigDecimal bHc = new BigDecimal(bean.head_circumference);
                        bean.head_circumference = bHc.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

                        HeightAndWeightBean result;
                        if (isUpdateMode) {
                            result = CheckupsServiceFactory.updateData(bean);
                        } else {
                            result = CheckupsServiceFactory.createData(bean);
                        }

                        // Only a non-null server result is cached locally and closes the screen
                        // with 309. Without one the waiting dialog goes; a server's refusal was
                        // already shown by the network layer.
                        if (null != result) {
                            HeightAndWeightDBA.getInstance().addData(result);

                            setResult(309);
                            finish();
                        } else {
                            // hideProgressDialog is posted through runOnUiThread rather than
                            // called directly from this runnable.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressDialog();
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.hraa_inputDate:
                // Opens the picker on the record's date, or on today when none is set.
                Calendar calendar = Calendar.getInstance();
                if (bean.taken_at_gmt > 0)
                    calendar.setTimeInMillis(bean.taken_at_gmt);
                // Each click builds a new dialog and replaces the field; onCustomDialogListener
                // reads whichever dialog is current.
                customTimeDialog = new DateSelectDialog(this, R.style.theme_dialog_transparent2, calendar, onCustomDialogListener, "user_custom");
                customTimeDialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the waiting dialog and the date dialog from staying attached to a
        // window whose activity is gone.
        hideProgressDialog();

        if(null != customTimeDialog)
            customTimeDialog.dismiss();
    }
}
