/*
 * Shows one grandparent account loaded from the server by the "id" extra. From here the user can
 * change its six-digit login code, edit or remove its relation to each baby, text its phone, or
 * delete it. The adapter receives the loaded GrandParentDetail and calls back through
 * GrandParentDetailListener. Each action reads the detail object, patches it after a successful
 * request and redraws the affected row. Relation edits take two steps: onSelectBaby remembers the
 * row, then RelationshipDialog reports a choice and onSelectRelationship routes it to add, modify
 * or delete. Most actions dereference mGrandParentDetail, so they rely on the first load having
 * succeeded.
 */
package com.seltanex.soltefen.views.grandparents;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.BabyWithRelationID;
import com.seltanex.soltefen.models.GrandParentDetail;
import com.seltanex.soltefen.models.GrandParentRelationship;
import com.seltanex.soltefen.models.GrandParentSignUp;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity;

import java.util.ArrayList;

import velvenor.freedom.os.helper.ActivityDialogHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GrandParentDetailActivity extends ExtraToolbarBoundActivity
        implements GrandparentDetailAdapter.GrandParentDetailListener,
        RelationshipDialog.OnRelationshipSelectListener {

    /**
     * Replaced by every successful load and patched in place by the edit callbacks; the adapter is
     * handed the same object.
     */
    private GrandParentDetail mGrandParentDetail;
    private GrandparentDetailAdapter mAdapter;

    /**
     * Index into my_babies saved by onSelectBaby and read when the dialog answers. That baby's
     * adapter row is this index plus one, with row 0 being the row redrawn after a password
     * change.
     */
    private int mEditingBabyPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grand_parent_detail);

        initViews();

        getGrandParentDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initViews() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new GrandparentDetailAdapter(this);
        recyclerView.setAdapter(mAdapter);
    }

    private void getGrandParentDetails() {
        // A missing extra gives id 0, which is still sent to the server.
        long id = getIntent().getLongExtra("id", 0);
        showDataLoadProgressDialog();
        // Also called again after addRelation succeeds; each success hands the fresh detail object
        // to the adapter.
        UserServerFactory.getGrandParentDetail(UserProvider.getUserId(), id, new Callback<GrandParentDetail>() {
            @Override
            public void success(GrandParentDetail grandParentDetail, Response response) {
                hideProgressDialog();
                mGrandParentDetail = grandParentDetail;
                mAdapter.setDetailAndNotify(mGrandParentDetail);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the previous detail, if any, stays in place and the server's error
                // message is shown.
                hideProgressDialog();
                Toast.makeText(GrandParentDetailActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onChangePassword() {
        // Input is limited to digits and at most 6 characters, yet onSaveClick still rejects empty
        // or shorter text: "1234" fails the length check and never reaches the server.
        final InputDialogFragment dialog = InputDialogFragment.instance(getString(R.string.setting_change_password));
        dialog.numbersOnly();
        dialog.setMaxLength(6);
        dialog.setListener(new InputDialogFragment.OnClickListener() {
            @Override
            public void onSaveClick(final String inputText) {
                if (TextUtils.isEmpty(inputText)) {
                    Toast.makeText(GrandParentDetailActivity.this, R.string.error_empty_password, Toast.LENGTH_SHORT).show();
                } else if (inputText.length() != 6) {
                    Toast.makeText(GrandParentDetailActivity.this, getString(R.string.error_password_length, 6), Toast.LENGTH_SHORT).show();
                } else {
                    changePassword(inputText);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    private void changePassword(final String pass) {
        ActivityDialogHelper.showWaitingUncancelDialog(this);
        // Sends the current user's id and this grandparent's id. The new code is written into the
        // local detail only after success, and then row 0 is redrawn.
        UserServerFactory.changeLoginCode(UserProvider.getUserId(), mGrandParentDetail.id, pass,
                new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        hideProgressDialog();
                        Toast.makeText(GrandParentDetailActivity.this, R.string.prompt_update_password_successfully,
                                Toast.LENGTH_SHORT).show();
                        mGrandParentDetail.login_code = pass;
                        mAdapter.notifyItemChanged(0);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        hideProgressDialog();
                        Toast.makeText(GrandParentDetailActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onSelectBaby(long id, int position) {
        // Saved for the dialog's reply, which carries only the relation string and not which baby
        // it is for.
        mEditingBabyPosition = position;
        RelationshipDialog dialog = new RelationshipDialog();
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onSelectRelationship(String relationship) {
        // Three cases. "guardian" opens a free-text prompt and saves the text only if it is
        // non-empty. An empty or null choice removes an existing relation and does nothing if
        // there was none. Any other value is saved as the relation.
        if ("guardian".equals(relationship)) {
            InputDialogFragment dialog = InputDialogFragment.instance(getString(R.string.customize_relationship));
            dialog.setListener(new InputDialogFragment.OnClickListener() {
                @Override
                public void onSaveClick(String inputText) {
                    if (!TextUtils.isEmpty(inputText)) {
                        setRelation(inputText);
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), null);
        } else if (TextUtils.isEmpty(relationship)) {
            BabyWithRelationID babyWithRelationID = mGrandParentDetail.my_babies.get(mEditingBabyPosition);
            if (!TextUtils.isEmpty(babyWithRelationID.relation)) {
                deleteRelation(babyWithRelationID);
            }
        } else {
            setRelation(relationship);
        }
    }

    /**
     * A baby without a relation gets a new one through the sign-up call; a baby that already has
     * one is updated by its relation_id.
     */
    private void setRelation(String relationship) {
        BabyWithRelationID babyWithRelationID = mGrandParentDetail.my_babies.get(mEditingBabyPosition);
        if (TextUtils.isEmpty(babyWithRelationID.relation)) {
            addRelation(babyWithRelationID, relationship);
        } else {
            modifyRelation(babyWithRelationID, relationship);
        }
    }

    private void addRelation(final BabyWithRelationID babyWithRelationID, final String relationship) {
        // Reuses the sign-up request with the account's current phone, area code and login code,
        // carrying only this one relationship, marked family.
        GrandParentSignUp grandParentSignUp = new GrandParentSignUp();
        grandParentSignUp.phone = mGrandParentDetail.phone;
        grandParentSignUp.phone_code = mGrandParentDetail.phone_code;
        grandParentSignUp.login_code = mGrandParentDetail.login_code;
        grandParentSignUp.relationships = new ArrayList<>();
        GrandParentRelationship grandParentRelationship = new GrandParentRelationship();
        grandParentRelationship.baby_id = babyWithRelationID.id;
        grandParentRelationship.relationship = relationship;
        grandParentRelationship.family = true;
        grandParentSignUp.relationships.add(grandParentRelationship);

        ActivityDialogHelper.showWaitingUncancelDialog(GrandParentDetailActivity.this);
        UserServerFactory.newGrandParent(grandParentSignUp, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                hideProgressDialog();

                // Patches the local copy first so the row updates at once, before the reload below
                // replaces the whole detail.
                babyWithRelationID.setRelation(relationship);

                mAdapter.notifyItemChanged(mEditingBabyPosition + 1);
                Toast.makeText(GrandParentDetailActivity.this, R.string.prompt_edited, Toast.LENGTH_SHORT).show();

                // Reload so the new relation carries its relation_id for later edits or removal.
                getGrandParentDetails();
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                Toast.makeText(GrandParentDetailActivity.this, R.string.prompt_guide_add_followers_failed,
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    private void modifyRelation(final BabyWithRelationID babyWithRelationID, final String relationship) {
        ActivityDialogHelper.showWaitingUncancelDialog(GrandParentDetailActivity.this);
        // Needs relation_id. A relation added on this screen only has one after the reload that
        // follows addRelation.
        NormalServerFactory.updateRelationship(babyWithRelationID.relation_id, relationship, new Callback<RelationshipModel>() {
            @Override
            public void success(RelationshipModel relationshipModel, Response response) {
                hideProgressDialog();

                babyWithRelationID.setRelation(relationship);

                mAdapter.notifyItemChanged(mEditingBabyPosition + 1);
                Toast.makeText(GrandParentDetailActivity.this, R.string.prompt_edited, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                Toast.makeText(GrandParentDetailActivity.this, R.string.prompt_modify_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void deleteRelation(final BabyWithRelationID babyWithRelationID) {
        ActivityDialogHelper.showWaitingUncancelDialog(GrandParentDetailActivity.this);
        NormalServerFactory.deleteRelationship(babyWithRelationID.relation_id, new Callback<Response>() {

            @Override
            public void success(Response response, Response response2) {
                hideProgressDialog();

                // Clearing to null means the next choice for this baby goes through addRelation
                // again.
                babyWithRelationID.setRelation(null);

                mAdapter.notifyItemChanged(mEditingBabyPosition + 1);

                // The success message includes the baby's display name.
                Toast.makeText(GrandParentDetailActivity.this,
                        getString(R.string.remove_relationship_successful,
                                babyWithRelationID.getDisplayName()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                Toast.makeText(GrandParentDetailActivity.this, R.string.prompt_modify_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSendSMS() {
        final String message = "";
        // Opens an SMS app addressed to the grandparent's phone, with an empty prefilled body.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + mGrandParentDetail.phone));
        i.putExtra("sms_body", message);
        startActivity(i);
    }

    @Override
    public void onDeleteAccount() {
        // Deletion runs only from the positive button; Cancel just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.confirm_delete_grand_parent_account)
                .setPositiveButton(R.string.btn_remove, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteAccount();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    private void deleteAccount() {
        ActivityDialogHelper.showWaitingUncancelDialog(this);
        UserServerFactory.deleteGrandParentAccount(UserProvider.getUserId(), mGrandParentDetail.id, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                hideProgressDialog();
                Toast.makeText(GrandParentDetailActivity.this, R.string.prompt_deleted, Toast.LENGTH_SHORT).show();
                // RESULT_OK tells the caller the account is gone, and then the screen closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                Toast.makeText(GrandParentDetailActivity.this, R.string.prompt_deleted_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
