/*
 * Shows the current baby's mailbox drafts in a vertical list, with a separate layout shown when
 * there are none. The base activity asks for the layout id, then calls the view-init and data-load
 * hooks in turn. Loading builds a presenter, an adapter and a progress dialog, then asks the
 * presenter for the current baby's drafts. The presenter answers through refreshData, which fills
 * the adapter, switches the empty view and hides the dialog. The presenter is released in
 * onDestroy.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.seltanex.soltefen.ForFuture.adapters.MailboxDraftAdapter;
import com.seltanex.soltefen.ForFuture.beans.IMailboxDraftBean;
import com.seltanex.soltefen.ForFuture.contracts.MailboxDraftContract;
import com.seltanex.soltefen.ForFuture.presenters.MailboxDraftPresenter;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import java.util.List;

public class MailboxDraftActivity extends ActivityBase implements MailboxDraftContract.View{

    @Bind(R.id.mailbox_draft_null)
    LinearLayout nullView;
    @Bind(R.id.mailbox_draft_rv)
    RecyclerView rv;

    LinearLayoutManager llm;

    MailboxDraftAdapter mAdapter;
    MailboxDraftContract.Presenter mPresenter;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.mailbox_draft_activity;
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.draft);

        llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
    }

    @Override
    protected void loadDataOnCreate() {
        // The new presenter is not kept here; mPresenter is set only in setPresenter, so the
        // presenter's constructor must call it before loadData runs below.
        new MailboxDraftPresenter(this);
        mAdapter = new MailboxDraftAdapter(this);
        rv.setAdapter(mAdapter);

        // Stays open until refreshData hides it.
        showDataLoadProgressDialog();
        mPresenter.loadData(BabyProvider.getInstance().getCurrentBabyId());
    }

    @Override
    public void setPresenter(MailboxDraftContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where the activity is destroyed before a presenter registered itself.
        if(mPresenter != null){
            mPresenter.destory();
        }
    }

    @Override
    public void refreshData(List<IMailboxDraftBean> data) {
        if(mAdapter != null){
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        }

        // A null or empty list both count as no drafts.
        showNullDataView(data == null || data.size() < 1);

        this.hideProgressDialog();
    }

    @Override
    public MailboxDraftAdapter getDraftAdapter() {
        return mAdapter;
    }

    @Override
    public void showNullDataView(boolean flag) {
        if(flag)
            nullView.setVisibility(View.VISIBLE);
        else
            nullView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the screen opened with request code 321 returns RESULT_OK, this screen passes the
        // same result code back to its own caller and closes.
        if(requestCode == 321 && resultCode == RESULT_OK){
            setResult(resultCode);
            this.finish();
        }
    }
}
