/*
 * Shows a caller-supplied list of family members as checkable rows for a baby, then copies the
 * checked members' relations to that baby on the server. launchActivity serializes the list to
 * JSON in the intent; getIntentDataInActivityBase parses it back and looks up the baby, and
 * loadDataOnCreate fills the adapter. Tapping a row flips isChecked on that row's model, and
 * getRelevanceIds reads isChecked from the families list to build the id string addAllClick sends.
 * The skip menu item, back and a successful copy each go home through finishAdd.
 */
package com.seltanex.soltefen.views.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.widgets.THToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

public class InviteFamilyForBabyCreateActivity extends ActivityBase {
    @BindView(R.id.family_rv)
    RecyclerView familyRV;
    @BindView(R.id.tv_add_all)
    TextView addAllTv;
    @BindView(R.id.message)
    TextView message;

    private List<RelationshipModel> families;
    SimpleFamilyAdapter mAdapter;
    private long mBabyId;
    private Baby mBaby;

    @Override
    public int onCreateBase() {
        return R.layout.activity_invite_family_for_baby_create;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Falls back to the current baby's id when the caller gave none.
        mBabyId = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());
        String userString = getIntent().getStringExtra("date");
        // A missing extra makes Gson return null here, which leads to the finish below.
        families = new Gson().fromJson(userString, new TypeToken<List<RelationshipModel>>(){}.getType());

        mBaby = BabyProvider.getInstance().getBabyById(mBabyId);

        if(mBaby == null || families == null)
            finish();
    }

    @Override
    protected void initActivityBaseView() {
        familyRV = findViewById(R.id.family_rv);
        familyRV.setItemAnimator(new DefaultItemAnimator());
        familyRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SimpleFamilyAdapter();
        familyRV.setAdapter(mAdapter);
    }

    @Override
    protected void loadDataOnCreate() {
        // Guarded because mBaby may be null when the lookup failed; the display name fills both
        // placeholders of the tip string.
        if(mBaby != null)
            message.setText(Global.getString(R.string.invite_family_for_baby_create_tips, mBaby.getDisplayName(), mBaby.getDisplayName()));

        mAdapter.setData(families);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_user_info, menu);
        // The first item of the shared menu is relabelled to read as skip.
        menu.getItem(0).setTitle(R.string.btn_skip);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSuper = super.onOptionsItemSelected(item);
        // Choosing the tv_done item goes home without sending any selection.
        if (item.getItemId() == R.id.tv_done) {
            finishAdd();
        }
        return isSuper;
    }

    @Override
    public void onBackPressed() {
        // Back also ends at the home screen via finishAdd, with nothing sent.
        super.onBackPressed();

        finishAdd();
    }

    @OnClick(R.id.tv_add_all)
    void addAllClick(View view) {
        String relevanceIds = getRelevanceIds();
        // Empty means no row is checked, or no checked row has a positive id; the server is not
        // called then.
        if(TextUtils.isEmpty(relevanceIds)) {
            THToast.show(R.string.connect_family_not_allow_null);
            return;
        }

        // An uncancelable dialog blocks further taps until the request answers; both callbacks
        // hide it.
        showWaitingUncancelDialog();
        NormalServerFactory.copyRelationForNewBaby(mBabyId, relevanceIds, new DataCallback<retrofit.client.Response>() {
            @Override
            public void dataLoadSuccess(retrofit.client.Response data, Object... param) {
                hideProgressDialog();
                finishAdd();
            }

            @Override
            public void dataLoadFail(Object... param) {
                // On failure the screen stays open with the selections unchanged.
                hideProgressDialog();
                THToast.show(R.string.prompt_modify_fail);
            }
        });
    }

    /**
     * Starts the home screen and closes this one; shared by skip, back and a successful copy.
     */
    private void finishAdd() {
        Global.startHome(InviteFamilyForBabyCreateActivity.this);
        finish();
    }

    /**
     * Builds a comma-separated string of relation ids from checked rows, at most one per user id.
     * Example: checked rows (user A, id 5), (user A, id 7), (user B, id 9) give "5,9,", trimmed to
     * "5,9". The first checked row seen for a user decides, so if its id is 0 or less, that user
     * adds nothing.
     */
    private String getRelevanceIds() {
        Set<String> hash = new HashSet<>();
        StringBuilder builder = new StringBuilder();
        for(RelationshipModel model : families) {
            if(model.isChecked && hash.add(model.getUserId())) {
                if (model.id > 0)
                    builder.append(model.id + ",");
            }
        }
        // Drops the trailing comma; skipped for an empty builder, so an empty string is returned.
        if(builder.length() > 0)
            builder.deleteCharAt(builder.length() - 1);
        hash.clear();
        return builder.toString();
    }

    /**
     * One row per RelationshipModel; the holder toggles the check state itself without informing
     * the activity.
     */
    public static class SimpleFamilyAdapter extends BaseRecyclerAdapter<RelationshipModel> {
        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_simple_family, parent, false);
            return new SimpleFamilyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, RelationshipModel data) {
            ((SimpleFamilyHolder)holder).setData(data);
        }

        class SimpleFamilyHolder extends BaseHolder {
            @BindView(R.id.tv_family_name)
            TextView nameTv;
            @BindView(R.id.tv_family_relation)
            TextView relationTv;
            @BindView(R.id.iv_family_avatar)
            ImageView avatarIv;
            @BindView(R.id.iv_check)
            ImageView checkIv;

            public SimpleFamilyHolder(View itemView) {
                super(itemView);
            }

            /**
             * Called on each bind; replaces the row's click listener so a recycled row toggles the
             * model it currently shows.
             */
            public void setData(final RelationshipModel data) {
                // Rows with an empty avatar URL get the default drawable directly instead of going
                // through the loader.
                if (!TextUtils.isEmpty(data.getAvatar())) {
                    ImageLoaderHelper.getInstance().showCircle(data.getAvatar(), avatarIv, R.drawable.family_tree_avatar_male);
                } else {
                    avatarIv.setImageResource(R.drawable.family_tree_avatar_male);
                }
                nameTv.setText(data.getDisplayName());
                relationTv.setText(data.getRelation());
                checkIv.setImageResource(data.isChecked ? R.drawable.chk_check_green : R.drawable.chk_uncheck_green);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the model's flag and updates the icon in place without notifying
                        // the adapter; getRelevanceIds reads this flag later.
                        if(data.isChecked) {
                            data.isChecked = false;
                            checkIv.setImageResource(R.drawable.chk_uncheck_green);
                        } else {
                            data.isChecked = true;
                            checkIv.setImageResource(R.drawable.chk_check_green);
                        }
                    }
                });
            }
        }
    }

    /**
     * The list goes into the "date" extra as JSON, so RelationshipModel must round-trip through
     * Gson for ids and check state to survive.
     */
    public static void launchActivity(Context context, long babyId, List<RelationshipModel> list) {
        Intent intent = new Intent(context, InviteFamilyForBabyCreateActivity.class);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("date", new Gson().toJson(list));
        context.startActivity(intent);
    }
}
