/*
 * Edits whether a baby's page allows guest entry and sets an optional access question and answer.
 * The baby is looked up in the local cache by the "id" extra, and loadDataOnCreate then wires the
 * views and fetches the current settings from the server. gethandler copies the server values into
 * the form and the cached Baby. The allow_guest field drives the switch through refreshQA. Done
 * checks the input and sends the update; handler closes the screen on success and restores the
 * button on failure.
 */
package com.seltanex.soltefen.views.uri;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.model.BabyQAModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.widgets.THToast;

public class EditAcessQuestionActivity extends ActivityBase {

    private LinearLayout layoutRdogroupQuestion;
    private EditText questionEditText;
    private EditText answerEditText;
    private RadioGroup radioquestionGroup;
    /**
     * Stays false until the question radio button is checked, and Done reads it to decide whether
     * to send the typed question.
     */
    private boolean questionExistFlag;//当前是否选中了设置问题
    private Switch btnWebEntrySwitch;
    private LinearLayout btnWebEntry;
    private Baby baby;
    private long babyId;
    private boolean allow_guest;
    /**
     * Uses views assigned in loadDataOnCreate before the request is sent, so they exist when this
     * callback runs.
     */
    private THDataCallback<BabyQAModel> gethandler = new THDataCallback<BabyQAModel>() {

        @Override
        public void dataLoadSuccess(int callCount, BabyQAModel obj) {
            if (!TextUtils.isEmpty(obj.access_question)) {
                // check() fires the radio group's listener, which enables the text fields and sets
                // questionExistFlag, so loaded values count as chosen.
                radioquestionGroup.check(R.id.rdoQuestion);
                questionEditText.setText(obj.access_question);
                answerEditText.setText(obj.question_answer);
            } else {
                radioquestionGroup.check(R.id.rdoNoQuestion);
            }
            // Copies the server values into the cached baby and the allow_guest field, which
            // refreshQA below reads.
            baby.allow_guest = obj.allow_guest;
            allow_guest = obj.allow_guest;
            baby.access_question = obj.access_question;
            baby.question_answer = obj.question_answer;
            refreshQA();
            hideProgressDialog();
        }

        @Override
        public void dataLoadFail(int callCount, ServerError error) {
            // On failure only the dialog is hidden. The switch keeps the cached allow_guest value,
            // and no radio button is checked, so questionExistFlag stays false.
            hideProgressDialog();
        }
    };

    private THDataCallback<Baby> handler = new THDataCallback<Baby>() {
        @Override
        public void dataLoadSuccess(int callCount, Baby obj) {
            THToast.show(R.string.prompt_access_success);
            finish();
        }

        @Override
        public void dataLoadFail(int callCount, ServerError error) {
            // Undoes the waiting state that Done set, so the user can press it again after a
            // failed update.
            ViewHelper.setButtonNormalState(findViewById(R.id.btnDone));
        }
    };

    @Override
    public int onCreateBase() {
        return R.layout.more_acess_question;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A missing extra gives 0. If the cache has no baby, finish() is requested, but the rest
        // of setup still runs, which is why later code checks baby for null.
        babyId = getIntent().getLongExtra("id", 0);
        baby = BabyProvider.getInstance().getBabyById(babyId);
        if (baby == null)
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
        // Starts from the cached value until the server reply replaces it.
        allow_guest = baby != null && baby.allow_guest;
        refreshQA();
        btnWebEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new value is the opposite of the switch's current state, not a flip of the
                // field. For example, a checked switch gives false, and refreshQA then unchecks
                // it, hides the question group and shows the tip.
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
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Both branches apply the same padding; only the enabled state and
                // questionExistFlag differ.
                if (i == R.id.rdoNoQuestion) {
                    questionEditText.setEnabled(false);
                    answerEditText.setEnabled(false);
                    questionEditText.setPadding(DeviceUtils.dpToPx(10), 0, DeviceUtils.dpToPx(10), 0);
                    answerEditText.setPadding(DeviceUtils.dpToPx(10), 0, DeviceUtils.dpToPx(10), 0);
                    questionEditText.setEnabled(false);
                    answerEditText.setEnabled(false);
                    questionExistFlag = false;
                } else if (i == R.id.rdoQuestion) {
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
            public void onClick(View view) {
                // With a question chosen, both the question and the answer must be non-empty.
                // Otherwise empty strings are sent for both. In either case the switch's checked
                // state is sent, which refreshQA keeps equal to allow_guest.
                if (questionExistFlag) {
                    String question = questionEditText.getText().toString();
                    String answer = answerEditText.getText().toString();
                    if (TextUtils.isEmpty(question)) {
                        THToast.show(R.string.prompt_access_question_empty);
                        return;
                    }
                    if (TextUtils.isEmpty(answer)) {
                        THToast.show(R.string.prompt_access_answer_empty);
                        return;
                    }
                    BabyServerFactory.updateAddressAndQuestion(babyId, btnWebEntrySwitch.isChecked(), null, question, answer, handler);
                } else {
                    BabyServerFactory.updateAddressAndQuestion(babyId, btnWebEntrySwitch.isChecked(), null, "", "", handler);
                }

                // Only reached when a request was sent, because failed validation returns before
                // this line.
                ViewHelper.setButtonWaitingState(view);
            }
        });
        showDataLoadProgressDialog();
        // The server settings are requested only when the cached baby exists.
        if (baby != null)
            BabyServerFactory.getAccessQuestionAndAnswer(baby.getId(), gethandler);
    }

    /**
     * The switch always mirrors allow_guest: when on, the question group is shown and the tip
     * hidden, and when off, the reverse. Hiding the group does not clear questionExistFlag, so
     * Done still sends a typed question while entry is off.
     */
    private void refreshQA() {
        btnWebEntrySwitch.setChecked(allow_guest);
        if (btnWebEntrySwitch.isChecked()) {
            layoutRdogroupQuestion.setVisibility(View.VISIBLE);
            findViewById(R.id.tvTip).setVisibility(View.GONE);
        } else {
            layoutRdogroupQuestion.setVisibility(View.GONE);
            findViewById(R.id.tvTip).setVisibility(View.VISIBLE);
        }
    }
}
