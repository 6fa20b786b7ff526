/*
 * Hosts the two-step flow for creating a grandparent account. AddAccountFragment collects the area
 * code, phone and password and calls next, which swaps in SetRelationFragment on the back stack.
 * mRelations starts with one null entry per known baby and is filled through setRelation.
 * registerGrandParent then sends every non-empty relation with the stored credentials to the
 * server. On success the result screen opens and this activity finishes with RESULT_OK; on failure
 * a toast appears and the user stays on the current step.
 */
package com.seltanex.soltefen.views.grandparents;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.GrandParentRelationship;
import com.seltanex.soltefen.models.GrandParentSignUp;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity;

import java.util.ArrayList;
import java.util.Collection;

import velvenor.freedom.os.helper.ActivityDialogHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddGrandparentsActivity extends ExtraToolbarBoundActivity {
    /**
     * next sets these three fields once the phone passes the duplicate check, and
     * registerGrandParent reads them, so registration has to come after next.
     */
    private String mCode;
    private String mPhoneNumber;
    private String mPassword;

    /**
     * Phones already linked, taken from the "phones" extra. It is null when the caller passes no
     * list, and then the duplicate check is skipped.
     */
    private ArrayList<String> mExistsPhones;

    /**
     * Maps baby id to the chosen relation; null or empty values mean no relation and are skipped
     * when registering.
     */
    private LongSparseArray<String> mRelations = new LongSparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_grandparents);

        mExistsPhones = getIntent().getStringArrayListExtra("phones");

        Collection<Baby> babies = BabyProvider.getInstance().getBabies();
        if (babies != null) {
            for (Baby baby : babies) {
                // Seeds each known baby with a null relation, so every baby has an entry before
                // any relation is chosen; a null baby collection leaves the map empty.
                mRelations.append(baby.id, null);
            }
        }

        initViews();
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
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new AddAccountFragment())
                .commit();
    }

    /**
     * Returns the live map, not a copy, so changes made through it change what registerGrandParent
     * sends.
     */
    public LongSparseArray<String> getRelations() {
        return mRelations;
    }

    public void next(String code, String phoneNumber, String password) {
        // Exact string match against existing phones, so the same number written with different
        // formatting still passes. The toast leaves the user on the account step.
        if (mExistsPhones != null && mExistsPhones.contains(phoneNumber)) {
            Toast.makeText(this, R.string.error_exists_account, Toast.LENGTH_SHORT).show();
        } else {
            ViewHelper.hideSoftInput(this);
            mCode = code;
            mPhoneNumber = phoneNumber;
            mPassword = password;
            // addToBackStack lets Back return to AddAccountFragment instead of leaving the
            // activity.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new SetRelationFragment())
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * put overwrites any earlier choice for the baby, and it also adds an id that was not seeded
     * in onCreate.
     */
    public void setRelation(long babyId, String relation) {
        mRelations.put(babyId, relation);
    }

    public void registerGrandParent() {
        GrandParentSignUp grandParentSignUp = new GrandParentSignUp();
        grandParentSignUp.phone = mPhoneNumber;
        grandParentSignUp.phone_code = mCode;
        grandParentSignUp.login_code = mPassword;
        grandParentSignUp.relationships = new ArrayList<>();
        for (int i = 0; i < mRelations.size(); i++) {
            long key = mRelations.keyAt(i);
            String relation = mRelations.valueAt(i);
            // Babies left null or set to empty text are dropped. For example, entries
            // {1:"grandma", 2:null} send a single relationship for baby 1, and every relationship
            // sent is marked family.
            if (!TextUtils.isEmpty(relation)) {
                GrandParentRelationship relationship = new GrandParentRelationship();
                relationship.baby_id = key;
                relationship.relationship = relation;
                relationship.family = true;
                grandParentSignUp.relationships.add(relationship);
            }
        }

        // The uncancelable wait dialog stays up until either callback calls hideProgressDialog.
        ActivityDialogHelper.showWaitingUncancelDialog(this);
        UserServerFactory.newGrandParent(grandParentSignUp, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                hideProgressDialog();
                Intent i = new Intent(AddGrandparentsActivity.this, AddGrandparentResultActivity.class);
                i.putExtra("phone", mPhoneNumber);
                startActivity(i);
                // The result screen is started first, then RESULT_OK reports to the caller that a
                // grandparent was added before this activity finishes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                Toast.makeText(AddGrandparentsActivity.this, R.string.prompt_guide_add_followers_failed,
                        Toast.LENGTH_LONG).show();
            }
        });
    }
}
