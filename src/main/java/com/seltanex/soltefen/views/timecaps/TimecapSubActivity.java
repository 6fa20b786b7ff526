/*
 * Shows the letters of one mail type for the current baby, lets a manager switch into edit mode to
 * batch-delete them or move them to another type, and shows an empty-state view when there are
 * none. The type entity arrives as a sticky EventBus event that launchAcitivty posts and
 * getIntentDataInActivityBase removes, so the screen closes when it is missing. Loading is
 * delegated to TimecapSubHelper, and results come back through the public setData, freshModify and
 * freshItem methods. The first options-menu item is the edit toggle and is hidden whenever the
 * list is empty.
 */
package com.seltanex.soltefen.views.timecaps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterWriteActivity;
import com.seltanex.soltefen.views.timecaps.adapter.TimecapSubAdapter;
import com.seltanex.soltefen.views.timecaps.bean.TimecapEntity;
import com.seltanex.soltefen.views.timecaps.widget.ChooseTimecapTypeDialog;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TimecapSubActivity extends ActivityBase {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.main_mailbox_nullVS)
    ViewStub nullVS;
    @BindView(R.id.rv_image)
    RecyclerView rv;
    @BindView(R.id.batch_layout)
    LinearLayout batchLayout;

    private LinearLayoutManager llm;
    private TimecapSubAdapter mAdapter;
    private TimecapSubHelper mHelper;
    private Baby mBaby;
    public TimecapEntity entity;
    boolean isEdit = false;

    LinearLayout nullViewRoot;
    TextView nullTitleTV, nullHintTV, nullAllTV;
    RelativeLayout nullAllLayout;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        mBaby = BabyProvider.getInstance().getCurrentBaby();
        // removeStickyEvent both returns and clears the entity, so a later launch without an
        // entity does not pick up this one.
        entity = EventBus.getDefault().removeStickyEvent(TimecapEntity.class);
        // Without a current baby or a type entity the screen has nothing to show, so it closes.
        if(mBaby == null || entity == null) {
            finish();
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_timecap_sub;
    }

    Menu menu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only managers get the edit toggle; for other users menu stays null, so showMenu has no
        // effect.
        if(mBaby!=null && mBaby.isManager()) {
            getMenuInflater().inflate(R.menu.actionbar_menu_tv, menu);

            final TextView textView = (TextView) menu.findItem(R.id.textView).getActionView();
            textView.setText(R.string.btn_edit);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same showEditMode call is made on entering and on leaving edit mode, and
                    // the pending batch selection is cleared each time.
                    isEdit = !isEdit;
                    if(mAdapter!=null) {
                        mAdapter.showEditMode();
                        batchLayout.setVisibility(isEdit?View.VISIBLE:View.GONE);
                        mHelper.clearBatch();
                    }
                    textView.setText(isEdit?R.string.btn_cancel:R.string.btn_edit);
                }
            });
            this.menu = menu;
            // showMenu has no effect until the menu exists, so an empty type is checked again here
            // when the menu is created.
            if(entity!=null && entity.count==0)
                menu.getItem(0).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void initActivityBaseView() {
        llm = new LinearLayoutManager(this);
        mAdapter = new TimecapSubAdapter(mBaby, this);
        rv.setLayoutManager(llm);
        rv.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no baby there is nothing to fetch, so the spinner is stopped at once.
                if(mBaby==null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                mHelper.startBackgroundGetData();
            }
        });
    }

    @Override
    protected void loadDataOnCreate() {
        if(entity == null) {
            finish();
            return;
        }
        setTitle(entity.title);
        // The count from the category list decides the first view before any letters are fetched:
        // the list for a positive count, the empty state otherwise.
        if(entity.count>0) {
            if(nullViewRoot!=null)
                nullViewRoot.setVisibility(View.GONE);
        }
        else {
            showNullDataView();
            showMenu(false);
        }

        // The helper is created only once, so a repeated call reuses it and its batch selection.
        if(mHelper==null)
            mHelper = new TimecapSubHelper(this, mBaby, entity);
        loadData();
    }

    public void loadData() {
        mSwipeRefreshLayout.setRefreshing(true);
        mHelper.startBackgroundGetData();
    }

    public void stopLoad() {
        if(mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @OnClick({R.id.rv_add_letter, R.id.tv_remove, R.id.tv_transfer})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.tv_transfer:
                // Moving letters needs at least one selected; only the chosen type from the dialog
                // is used.
                if(mHelper.getBatchCount()==0)
                    return;
                ChooseTimecapTypeDialog.launch(getSupportFragmentManager(), true, new ChooseTimecapTypeDialog.OnMailInfoListener() {
                    @Override
                    public void onInfoResult(String type, String to, Date date, String content) {
                        mHelper.batchTransfer(type);
                    }
                });
                break;
            case R.id.tv_remove:
                if(mHelper.getBatchCount()>0)
                    mHelper.batchDelete();
                break;
            case R.id.rv_add_letter:
                FutureLetterWriteActivity.launchActivity(this, entity);
                break;
        }
    }

    /**
     * Leaves edit mode from code, making the same adapter toggle call and hiding the batch bar.
     */
    public void quiteEditMode() {
        if(mAdapter!=null)
            mAdapter.showEditMode();
        isEdit = false;
        batchLayout.setVisibility(View.GONE);
    }

    /**
     * Removes the changed letters from the adapter's list, which depends on how ObmeTix compares
     * for equality; when nothing is left the screen switches to the empty state and hides the edit
     * item.
     */
    public void freshModify(HashSet<ObmeTix> modifies) {
        if(mAdapter!=null && modifies!=null) {
            mAdapter.mDatas.removeAll(modifies);
            mAdapter.notifyDataSetChanged();

            if (mAdapter.mDatas.size() == 0) {
                showNullDataView();
                showMenu(false);
            }
        }
    }

    /**
     * A non-empty list replaces the adapter data, stops the spinner and shows the edit item; null
     * or empty clears the list and shows the empty state.
     */
    public void setData(List<ObmeTix> datas){
        if (datas != null && datas.size() > 0) {
            if(nullViewRoot!=null)
                nullViewRoot.setVisibility(View.GONE);
            mAdapter.setData(datas);
            mAdapter.notifyDataSetChanged();
            stopLoad();
            showMenu(true);
        }else {
            if(mAdapter.mDatas!=null)
                mAdapter.mDatas.clear();
            mAdapter.notifyDataSetChanged();
            showNullDataView();
            showMenu(false);
        }
    }

    /**
     * Index 0 is the edit toggle inflated in onCreateOptionsMenu.
     */
    private void showMenu(boolean has) {
        if(menu!=null && menu.getItem(0)!=null) {
            menu.getItem(0).setVisible(has);
        }
    }

    /**
     * A position outside the list falls back to a case-insensitive id search; e.g. position -1
     * with a capsule id matching the letter at index 2 updates index 2.
     */
    public void freshItem(int position, ObmeTix capsule){
        if (position < 0 || position >= mAdapter.mDatas.size()) {
            for (int i = 0; i < mAdapter.mDatas.size(); i++) {
                if (!TextUtils.isEmpty(capsule.getId()) && capsule.getId().equalsIgnoreCase(mAdapter.mDatas.get(i).getId())) {
                    position = i;
                    break;
                }
            }
        }

        // No match by position or id means the letter is not in this list, so the event is
        // ignored.
        if (position < 0 || position >= mAdapter.mDatas.size()){
            return;
        }

        // Only reveal_case, reveal_on and mail_to are copied, and the row object keeps all its
        // other fields.
        ObmeTix oldC = mAdapter.mDatas.get(position);
        oldC.reveal_case = capsule.reveal_case;
        oldC.reveal_on = capsule.reveal_on;
        oldC.mail_to = capsule.mail_to;
        mAdapter.notifyItemChanged(position);
    }

    public void showNullDataView(){
        // The empty state appears only when a baby is set and the adapter has no letters;
        // otherwise any inflated empty view is hidden.
        if (null != mBaby && (mAdapter == null || mAdapter.mDatas == null || mAdapter.mDatas.size() < 1)) {
            // The ViewStub can be inflated only once, so its child views are looked up and cached
            // on first use.
            if (nullViewRoot == null) {
                nullVS.inflate();
                nullViewRoot = (LinearLayout) findViewById(R.id.main_mailbox_nullView);
                nullTitleTV = (TextView) findViewById(R.id.mailbox_null_title_TV);
                nullHintTV = (TextView) findViewById(R.id.mailbox_null_hint_TV);
                nullAllTV = (TextView) findViewById(R.id.tv_add_mail);
                nullAllLayout = (RelativeLayout) findViewById(R.id.add_mail_layout);
            }
            nullTitleTV.setText(entity.title);
            nullHintTV.setText(entity.subtitle);
            nullViewRoot.setVisibility(View.VISIBLE);

            // The listener is set again on each call, replacing the previous one.
            nullAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FutureLetterWriteActivity.launchActivity(TimecapSubActivity.this, entity);
                }
            });
            if (null != mBaby)
                nullAllTV.setText(Global.getString(R.string.timecap_for_type, mBaby.getDisplayName()));
            return;
        }
        if (null != nullViewRoot)
            nullViewRoot.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is created in loadDataOnCreate, so it may still be null if the screen closed
        // before that.
        if(mHelper!=null)
            mHelper.destory();
    }

    public static void launchAcitivty(Context context, TimecapEntity entity) {
        Intent intent = new Intent(context, TimecapSubActivity.class);
        // A null entity posts nothing, and the new screen then finishes itself.
        if(entity!=null)
            EventBus.getDefault().postSticky(entity);
        context.startActivity(intent);
    }
}
