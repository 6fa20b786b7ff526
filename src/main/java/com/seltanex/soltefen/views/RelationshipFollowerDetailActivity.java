/*
 * Shows one follower's relationship to a baby and lets the viewer edit the follower's remark,
 * remove the relationship, or, as a manager, move the follower into the family. launchActivity
 * passes the baby id and the relationship JSON. getIntentDataInActivityBase turns them into the
 * baby and the RelationshipModel, and both setup methods close the screen if either is missing.
 * Each server change goes through NormalServerFactory and reports to delHandler or editHandler. On
 * success they hand the caller a result with "json" and "delete" extras and finish. A second
 * request fills a list with the follower's other babies.
 */
package com.seltanex.soltefen.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.UserBabysAdapter;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.DialogInputNoteName;
import com.seltanex.soltefen.controls.RelativeDialog;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.controls.SimpleParentInfoWithAvatar;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.UserBabysModel;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;

import java.util.List;

import retrofit.client.Response;

public class RelationshipFollowerDetailActivity extends ActivityBase {

    private Baby baby;
    private String oldNoteName;

    private View btnNickname;
    private TextView tvNickname;
    private TextView tvRemove;
    private TextView btnUpToFollower;
    private TextView btnDone;
    private SimpleParentInfoWithAvatar simpleParentInfoWithAvatar;
    private SimpleDialogTwoBtn dlgUpgrade;
    private RelativeDialog dlgRelationship;
    private LinearLayout bottomBtnLL;

    private ListView babyListView;
    private UserBabysAdapter mAdapter;
    private RelationshipModel mRelationshipModel;

    /**
     * A null context makes this return without starting anything. The screen starts for a result
     * so the caller can read the extras that delHandler or editHandler set.
     */
    public static void launchActivity(Activity context, long babyId, String strRelationship) {
        if(context == null)
            return ;
        Intent intent = new Intent(context, RelationshipFollowerDetailActivity.class);
        intent.putExtra("baby_id", babyId);
        Bundle bundle=new Bundle();
        bundle.putString("json", strRelationship);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, 8);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A missing extra gives -1, and the provider lookup may return null. Both cases are caught
        // by the guard in initActivityBaseView.
        long babyId = getIntent().getLongExtra("baby_id", -1);
        baby = BabyProvider.getInstance().getBabyById(babyId);
        mRelationshipModel = RelationshipModel.getRelationshipModelFromStr(getIntent().getStringExtra("json"));
    }

    @Override
    protected void initActivityBaseView() {
        // Closes the screen before any view is bound when the baby or the relationship could not
        // be resolved. The same test in loadDataOnCreate keeps that method from reading null
        // fields.
        if(baby == null || baby.getId() == -1 ||  mRelationshipModel == null){
            finish();
            return ;
        }
        getActionbarBase().setTitle(R.string.setting_detail_follower);
        btnNickname = findViewById(R.id.btnNickname);
        tvNickname = (TextView) findViewById(R.id.tvNickname);
        btnNickname.setOnClickListener(onBtnClicked);
        tvRemove = (TextView) findViewById(R.id.tvRemove);
        btnUpToFollower = (TextView) findViewById(R.id.btnUpToFollower);
        simpleParentInfoWithAvatar = (SimpleParentInfoWithAvatar) findViewById(R.id.simpleParentInfoWithAvatar);
        // Set before setSimpleParentInfo runs in loadDataOnCreate, so the widget's own name line
        // stays hidden and tvNickname carries the remark.
        simpleParentInfoWithAvatar.showName = false;
        btnUpToFollower.setOnClickListener(onBtnClicked);
        tvRemove.setOnClickListener(onBtnClicked);
        ViewHelper.btnCancelSetClickListener(this, R.id.btnCancel);
        btnDone = (TextView) findViewById(R.id.btnDone);
        btnDone.setOnClickListener(onBtnClicked);
        bottomBtnLL = (LinearLayout) findViewById(R.id.layoutBtn);
    }

    @Override
    protected void loadDataOnCreate() {
        if(baby == null || baby.getId() == -1 ||  mRelationshipModel == null){
            finish();
            return ;
        }
        // The remark as received is the baseline that btnDone and onNoteChanged compare against to
        // decide whether anything changed.
        oldNoteName = mRelationshipModel.remark;
        if (baby.isManager())
        {
            btnUpToFollower.setVisibility(View.VISIBLE);
            btnUpToFollower.setText(Global.getString(R.string.dlg_set_to_family_content_btn, mRelationshipModel.getDisplayName(), baby.getDisplayName()));
        } else {
            btnUpToFollower.setVisibility(View.GONE);
        }
        if(simpleParentInfoWithAvatar != null){
            simpleParentInfoWithAvatar.setVisibility(View.VISIBLE);
            simpleParentInfoWithAvatar.setSimpleParentInfo(getLocalClassName(), false, mRelationshipModel, baby.isManager());
        }
        String myRelationship = baby.relation;
        // Remove is hidden unless the viewer's relation is dad or mom, or the viewer's user id
        // equals the baby's user id. For example, relation "grandma" with a different user id
        // hides it.
        if(!StringHelper.isDad(myRelationship) && !StringHelper.isMom(myRelationship) && baby.getUserId() != UserProvider.getUserId())
            tvRemove.setVisibility(View.GONE);
        tvNickname.setText(oldNoteName);

        babyListView = (ListView) findViewById(R.id.detail_follower_babyList);
        // The babies list is only fetched for another user's account. For the current user the
        // ListView keeps its layout state.
        if (!mRelationshipModel.user.isCurrentUser()) {
            UserServerFactory.getUserBabysById(mRelationshipModel.user.id + "", userBabysCallback);
        }
    }

    /**
     * A non-empty result builds the adapter and shows the list. A null or empty result and a
     * failed request both hide the list.
     */
    private DataCallback<List<UserBabysModel>> userBabysCallback = new DataCallback<List<UserBabysModel>>() {
        @Override
        public void dataLoadSuccess(List<UserBabysModel> result, Object... datas) {
            if (result != null && result.size() > 0) {
                mAdapter = new UserBabysAdapter(RelationshipFollowerDetailActivity.this, result, mRelationshipModel.user,false);
                babyListView.setAdapter(mAdapter);
                babyListView.setVisibility(View.VISIBLE);
            } else {
                babyListView.setVisibility(View.GONE);
            }
        }

        @Override
        public void dataLoadFail(Object... datas) {
            babyListView.setVisibility(View.GONE);
        }
    };

    private View.OnClickListener onBtnClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btnDone:{
                    String newNote = tvNickname.getText().toString();
                    // An unchanged remark closes the screen without a request. Otherwise the
                    // button is disabled so a second tap can't send a duplicate update;
                    // editHandler enables it again.
                    if(newNote.equals(oldNoteName)){
                        finish();
                        return ;
                    }
                    showWaitingUncancelDialog();
                    btnDone.setEnabled(false);
                    NormalServerFactory.updateRelationshipRemark(mRelationshipModel.id, newNote, editHandler);
                    break;
                }
                case R.id.btnNickname:{
                    // Dismissing and clearing the previous dialog first means only one input
                    // dialog is open. It also means the shared field refers to the dialog whose
                    // listener runs next.
                    if(dialogInputNoteName != null) {
                        dialogInputNoteName.dismiss();
                        dialogInputNoteName = null;
                    }
                    dialogInputNoteName = new DialogInputNoteName(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The inner listener reads the EditText through the
                                // dialogInputNoteName field, which at click time holds the dialog
                                // that was just shown.
                                EditText editText = (EditText) dialogInputNoteName.findViewById(R.id.edit_text);
                                tvNickname.setText(editText.getText().toString());
                                // Shows or hides the bottom Done/Cancel bar depending on whether
                                // the new text differs from the baseline.
                                onNoteChanged(editText.getText());
                            }catch (Exception e){

                            }
                        }
                    }, tvNickname.getText().toString(), RelationshipFollowerDetailActivity.this);
                    dialogInputNoteName.show();
                    break;
                }
                case R.id.tvRemove:{
                    // A new confirmation dialog is built on each tap. Confirming shows a blocking
                    // wait dialog and sends the delete, whose reply goes to delHandler.
                    SimpleDialogTwoBtn btn = new SimpleDialogTwoBtn(RelationshipFollowerDetailActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showWaitingUncancelDialog();
                            NormalServerFactory.deleteRelationship(mRelationshipModel.id, delHandler);
                        }
                    });
                    btn.setDefMsgContent(Global.getString(R.string.dlg_delete_followers, mRelationshipModel.getDisplayName()));
                    btn.setTitle(Global.getString(R.string.dlg_delete));
                    btn.setConfirmContent(Global.getString(R.string.btn_remove));
                    btn.show();
                    break;
                }
                case R.id.btnUpToFollower:{
                    // The upgrade dialog is built once and reused, so its message keeps the names
                    // read when it was first created.
                    if(dlgUpgrade == null){
                        dlgUpgrade = new SimpleDialogTwoBtn(RelationshipFollowerDetailActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // After confirmation, a RelativeDialog asks for the new relation.
                                // The choice is sent through moveRelationship, and the reply goes
                                // to editHandler just like a remark edit.
                                dlgRelationship = new RelativeDialog(RelationshipFollowerDetailActivity.this, R.style.theme_dialog_transparent2, 1, new RelativeDialog.OnRelativeClickListener() {
                                    @Override
                                    public void onRelativeOnCompleted(long relationshipId, String relative) {
                                        NormalServerFactory.moveRelationship(mRelationshipModel.id, relative, true, editHandler);
                                    }

                                    @Override
                                    public void onRelativeOnCancel(long relationshipId, String relative) {

                                    }
                                });
                                dlgRelationship.show();
                            }
                        });
                        dlgUpgrade.setDefMsgContent(Global.getString(R.string.dlg_set_to_family_content, mRelationshipModel.getDisplayName(), baby.getDisplayName()));
                        dlgUpgrade.setTitle(Global.getString(R.string.dlg_note_title));
                    }
                    dlgUpgrade.show();
                    break;
                }
            }
        }
    };
    /**
     * On success it returns the model this screen received, flagged delete=true. On failure it
     * only hides the progress dialog, so the viewer stays here and can try again.
     */
    private DataCallback<Response> delHandler = new DataCallback<Response>() {

        @Override
        public void dataLoadSuccess(Response result, Object... datas) {
            THToast.show(R.string.prompt_deleted);
            Intent intent = new Intent();
            intent.putExtra("json", mRelationshipModel.toString());
            intent.putExtra("delete", true);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void dataLoadFail(Object... datas) {
            hideProgressDialog();
        }

    };
    /**
     * Handles both remark edits and moves. The server's model gets the local added_by copied in
     * before it is serialized. "delete" mirrors result.family instead of being fixed.
     */
    private DataCallback<RelationshipModel> editHandler = new DataCallback<RelationshipModel>() {

        @Override
        public void dataLoadSuccess(RelationshipModel result, Object... datas) {
            THToast.show(R.string.prompt_edited);
            result.added_by = mRelationshipModel.added_by;
            Intent intent = new Intent();
            intent.putExtra("json", result.toString());
            intent.putExtra("delete", result.family);
            setResult(RESULT_OK, intent);
            finish();
            btnDone.setEnabled(true);
        }

        @Override
        public void dataLoadFail(Object... datas) {
            btnDone.setEnabled(true);
            hideProgressDialog();
        }

    };
    /**
     * Shared between the btnNickname case and the listener inside it, so each can reach the dialog
     * currently shown.
     */
    DialogInputNoteName dialogInputNoteName;

    /**
     * Hides the bar when the text equals the baseline, or when the baseline is null and the text
     * is empty. Baseline "Ann" with text "Ann" hides it, null with "" hides it, and "Ann" with
     * "Bo" shows it.
     */
    public void onNoteChanged(CharSequence s){
        if(s.toString().equals(oldNoteName) || (oldNoteName == null && s.toString().equals(""))){
            bottomBtnLL.setVisibility(View.GONE);
        }else{
            bottomBtnLL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.detail_follower;
    }
}
