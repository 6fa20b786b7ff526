/*
 * Screen shown after a baby is created, listing family relations handed over as JSON so the user
 * can tick which ones to copy to the new baby. Ticking happens in the row holder, which flips
 * isChecked directly on the shared families list. "Add all" reads those flags through
 * getRelevanceIds, sends the ids to the server and, on success, goes home. Skip and back lead home
 * without sending anything, so every exit ends in finishAdd, which starts home and closes this
 * screen.
 */
package com.seltanex.soltefen.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.widgets.THToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit.client.Response;

public class InviteFamilyForBabyCreateActivity extends ActivityBase {

    @BindView(R.id.family_rv)
    RecyclerView familyRV;
    @BindView(R.id.tv_add_all)
    TextView addAllTv;
    @BindView(R.id.message)
    TextView message;

    private long mBabyId;
    private List<RelationshipModel> families;
    private Baby mBaby;

    SimpleFamilyAdapter mAdapter;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // With no "baby_id" extra, the currently selected baby's id is used instead.
        mBabyId = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());
        // The "date" extra is the JSON written by launchActivity. If it is absent, Gson returns
        // null and the screen closes just below.
        families = new Gson().fromJson(getIntent().getStringExtra("date"), new TypeToken<List<RelationshipModel>>(){}.getType());

        mBaby = BabyProvider.getInstance().getBabyById(mBabyId);
        if(mBaby == null || families == null){
            // finish() only schedules the close and the remaining setup still runs, which is why
            // loadDataOnCreate checks mBaby again.
            finish();
        }
    }

    @Override
    protected void initActivityBaseView() {
        familyRV = (RecyclerView) findViewById(R.id.family_rv);
        familyRV.setItemAnimator(new DefaultItemAnimator());
        familyRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty; the rows are supplied in loadDataOnCreate.
        mAdapter = new SimpleFamilyAdapter();
        familyRV.setAdapter(mAdapter);
    }

    @Override
    protected void loadDataOnCreate() {
        if(mBaby != null){
            // The baby's display name fills both placeholders of the tip string.
            message.setText(Global.getString(R.string.invite_family_for_baby_create_tips, mBaby.getDisplayName(), mBaby.getDisplayName()));
        }
        mAdapter.setData(families);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_user_info, menu);
        // The menu's first item is relabelled as a skip action.
        menu.getItem(0).setTitle(R.string.btn_skip);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = super.onOptionsItemSelected(item);

        // Skipping goes home without linking any family member.
        if(item.getItemId() == R.id.tv_done){
            finishAdd();
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back also routes to the home screen, not just to the previous screen.
        finishAdd();
    }

    @OnClick(R.id.tv_add_all)
    void addAllClick(View view){
        String ids = getRelevanceIds();
        // The string is empty when nothing is ticked or when no ticked row has a positive id.
        if(TextUtils.isEmpty(ids)){
            THToast.show(R.string.connect_family_not_allow_null);
            return;
        }

        // The uncancellable wait dialog blocks further taps until one of the two callbacks hides
        // it.
        showWaitingUncancelDialog();
        UmengCommitHelper.onEvent(this, "bind_invite");
        NormalServerFactory.copyRelationForNewBaby(mBabyId, ids, new DataCallback<Response>() {
            @Override
            public void dataLoadSuccess(Response response, Object... objects) {
                hideProgressDialog();
                finishAdd();
            }

            @Override
            public void dataLoadFail(Object... objects) {
                // On failure the screen stays open with its ticks kept, so the user can try again.
                hideProgressDialog();
                THToast.show(R.string.prompt_modify_fail);
            }
        });
    }

    private void finishAdd(){
        Global.startHome(this);
        finish();
    }

    // Comma-separated ids of the checked relations, one per user
    private String getRelevanceIds(){
        // Only the first ticked row per user id counts. If that row's id is not positive, the user
        // is left out even when a later row for the same user has a valid id. Example: ticked rows
        // (user 7, id 3), (user 7, id 5), (user 9, id 4) give "3,4".
        Set<Object> hashSet = new HashSet<>();
        StringBuilder builder = new StringBuilder();
        for(RelationshipModel model : families){
            if(model.isChecked && hashSet.add(model.getUserId())) {
                if (model.id > 0) {
                    builder.append(model.id + ",");
                }
            }
        }
        // Removes the trailing comma; an empty builder is left as is.
        if(builder.length() > 0){
            builder.deleteCharAt(builder.length() - 1);
        }
        hashSet.clear();
        return builder.toString();
    }

    public static void launchActivity(Context context, long babyId, List<RelationshipModel> families){
        Intent i = new Intent(context, InviteFamilyForBabyCreateActivity.class);
        i.putExtra("baby_id", babyId);
        // The list travels as JSON under "date", which getIntentDataInActivityBase parses back.
        i.putExtra("date", new Gson().toJson(families));
        context.startActivity(i);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_invite_family_for_baby_create;
    }

    public static class SimpleFamilyAdapter extends BaseRecyclerAdapter<RelationshipModel> {
        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_simple_family, parent, false);
            return new SimpleFamilyHolder(v);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder vHolder, int position, RelationshipModel model) {
            ((SimpleFamilyHolder) vHolder).setData(model);
        }

        class SimpleFamilyHolder extends BaseHolder {
            @BindView(R.id.iv_family_avatar)
            ImageView avatarIv;
            @BindView(R.id.tv_family_name)
            TextView nameTv;
            @BindView(R.id.tv_family_relation)
            TextView relationTv;
            @BindView(R.id.iv_check)
            ImageView checkIv;

            public SimpleFamilyHolder(View itemView) {
                super(itemView);
            }

            /**
             * Every field and the click listener are reset on each bind because holders are reused
             * for other rows. Because the tick state lives on the model, it survives scrolling.
             */
            public void setData(final RelationshipModel data) {
                // An empty avatar URL shows the placeholder directly, without going through the
                // image loader.
                if(!TextUtils.isEmpty(data.getAvatar())){
                    ImageLoaderHelper.getInstance().showCircle(data.getAvatar(), avatarIv, R.drawable.image_head_user_rounded);
                }else{
                    avatarIv.setImageResource(R.drawable.image_head_user_rounded);
                }
                nameTv.setText(data.getDisplayName());
                relationTv.setText(data.getRelation());
                checkIv.setImageResource(data.isChecked ? R.drawable.chk_check_green : R.drawable.chk_uncheck_green);

                // Each bind replaces the listener, so a click always toggles the model currently
                // shown in this row. The icon is updated right away, with no need to rebind.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(data.isChecked){
                            data.isChecked = false;
                            checkIv.setImageResource(R.drawable.chk_uncheck_green);
                        }else{
                            data.isChecked = true;
                            checkIv.setImageResource(R.drawable.chk_check_green);
                        }
                    }
                });
            }
        }
    }
}
