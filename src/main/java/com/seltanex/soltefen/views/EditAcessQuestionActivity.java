/*
 * Edits a baby's guest web access setting and an optional access question and answer. The baby
 * comes from the intent's "id" extra. The screen first shows the cached allow_guest value, then
 * replaces it with the server's flag, question and answer once gethandler returns. The switch
 * decides whether the question group or the tip is visible, and the radio group decides whether a
 * question is sent. Done sends the switch state together with either the typed question and answer
 * or empty strings, and the screen closes on success.
 */
package com.seltanex.soltefen.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.model.BabyQAModel;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;

public class EditAcessQuestionActivity extends ActivityBase{

    private long babyId;
    /**
     * Desired guest-access state; refreshQA copies it into the switch, and the switch then decides
     * what is shown.
     */
    private boolean allow_guest;
    private Baby baby;
    private EditText questionEditText;
    private EditText answerEditText;

    private LinearLayout layoutRdogroupQuestion;

    private RadioGroup radioquestionGroup;
    /**
     * True while the question radio is selected; it decides what the Done button sends.
     */
    private boolean questionExistFlag;

    private LinearLayout btnWebEntry;
    private Switch btnWebEntrySwitch;

    @Override
    protected void getIntentDataInActivityBase(Bundle data) {
        babyId = getIntent().getLongExtra("id", 0);

        // Finishes when the id matches no cached baby; later code in loadDataOnCreate still guards
        // baby against null.
        baby = BabyProvider.getInstance().getBabyById(babyId);
        if(baby == null)
            finish();
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.setting_web_entry);
        getActionbarBase().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected void loadDataOnCreate() {

        Global.setSetBabyQuestion();

        layoutRdogroupQuestion = (LinearLayout) findViewById(R.id.layoutRdogroupQuestion);
        btnWebEntry = (LinearLayout) findViewById(R.id.btnWebEntry);
        btnWebEntrySwitch = (Switch) findViewById(R.id.btnWebEntrySwtich);
        // Starts from the cached value; gethandler later overwrites it with the server's value.
        allow_guest = baby!=null && baby.allow_guest;
        refreshQA();
        btnWebEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the state by reading the switch's current check, then refreshQA moves the
                // switch to the new value. For example, a checked switch gives allow_guest false,
                // which unchecks it and hides the question group.
                allow_guest = !btnWebEntrySwitch.isChecked();
                refreshQA();
            }
        });

        radioquestionGroup = (RadioGroup) findViewById(R.id.rdogroupQuestion);
        questionEditText = (EditText) findViewById(R.id.txtQuestion);
        answerEditText = (EditText) findViewById(R.id.txtAnswer);
        ViewHelper.btnCancelSetClickListener(this, R.id.btnCancel);
        questionExistFlag = false;
        radioquestionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing no question disables both fields but keeps their text; Done ignores
                // that text because the flag is false.
                if (checkedId == R.id.rdoNoQuestion) {
                    questionEditText.setEnabled(false);
                    answerEditText.setEnabled(false);
                    questionEditText.setPadding(DeviceUtils.dpToPx(10), 0, DeviceUtils.dpToPx(10), 0);
                    answerEditText.setPadding(DeviceUtils.dpToPx(10), 0, DeviceUtils.dpToPx(10), 0);
                    questionEditText.setEnabled(false);
                    answerEditText.setEnabled(false);
                    questionExistFlag = false;
                } else if (checkedId == R.id.rdoQuestion) {
                    questionEditText.setEnabled(true);
                    answerEditText.setEnabled(true);
                    questionEditText.setPadding(DeviceUtils.dpToPx(10), 0, DeviceUtils.dpToPx(10), 0);
                    answerEditText.setPadding(DeviceUtils.dpToPx(10), 0, DeviceUtils.dpToPx(10), 0);
                    questionEditText.setEnabled(true);
                    answerEditText.setEnabled(true);
                    questionExistFlag = true;
                }
            }
        });

        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a question selected, both fields must be non-empty, or a toast is shown and
                // nothing is sent.
                if(questionExistFlag){
                    String questionStr = questionEditText.getText().toString();
                    String answer = answerEditText.getText().toString();

                    if (TextUtils.isEmpty(questionStr)) {
                        THToast.show(R.string.prompt_access_question_empty);
                        return;
                    }
                    if (TextUtils.isEmpty(answer)) {
                        THToast.show(R.string.prompt_access_answer_empty);
                        return;
                    }


                    BabyServerFactory.updateAddressAndQuestion(babyId, btnWebEntrySwitch.isChecked(), null, questionStr, answer, handler);
                }else{
                    // Without a question, empty strings are sent in place of the question and
                    // answer.
                    BabyServerFactory.updateAddressAndQuestion(babyId, btnWebEntrySwitch.isChecked(), null, "", "", handler);
                }
                // Holds the button in a waiting state until handler reports back: failure restores
                // it, success closes the screen.
                ViewHelper.setButtonWaitingState(v);
            }
        });

        // gethandler hides this dialog on either result.
        showDataLoadProgressDialog();
        if(baby != null)
            BabyServerFactory.getAccessQuestionAndAnswer(baby.getId(), gethandler);
    }

    @Override
    public int onCreateBase() {
        return R.layout.more_acess_question;
    }

    /**
     * Sets the switch from allow_guest and shows either the question group or the tip, never both.
     */
    private void refreshQA(){
        btnWebEntrySwitch.setChecked(allow_guest);
        if(btnWebEntrySwitch.isChecked()) {
            layoutRdogroupQuestion.setVisibility(View.VISIBLE);
            findViewById(R.id.tvTip).setVisibility(View.GONE);
        }else{
            layoutRdogroupQuestion.setVisibility(View.GONE);
            findViewById(R.id.tvTip).setVisibility(View.VISIBLE);
        }
    }

    private DataCallback<BabyQAModel> gethandler = new DataCallback<BabyQAModel>() {
        @Override
        public void dataLoadSuccess(BabyQAModel object, Object... paras) {
            // A non-empty server question selects the question radio, whose listener enables the
            // fields and sets the flag before the text is filled in.
            if(!TextUtils.isEmpty(object.access_question)){
                radioquestionGroup.check(R.id.rdoQuestion);
                questionEditText.setText(object.access_question);
                answerEditText.setText(object.question_answer);
            }else{
                radioquestionGroup.check(R.id.rdoNoQuestion);
            }

            // Updates the cached Baby object in place with the server's values, then redraws the
            // switch and the question group.
            baby.allow_guest = object.allow_guest;
            allow_guest = object.allow_guest;
            baby.access_question = object.access_question;
            baby.question_answer = object.question_answer;
            refreshQA();
            hideProgressDialog();
        }

        @Override
        public void dataLoadFail(Object... paras) {
            hideProgressDialog();
        }
    };

    /**
     * Receives the result of the save request sent from the Done button.
     */
    private DataCallback<Baby> handler = new DataCallback<Baby>() {
        @Override
        public void dataLoadSuccess(Baby object, Object... paras) {
            THToast.show(R.string.prompt_access_success);
            finish();
        }

        @Override
        public void dataLoadFail(Object... paras) {
            ViewHelper.setButtonNormalState(findViewById(R.id.btnDone));
        }
    };
}
