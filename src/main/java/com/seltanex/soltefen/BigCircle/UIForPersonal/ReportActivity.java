/*
 * Lets the user pick one reason from a list and submit a report for the id passed in the intent.
 * The intent flag isReportUser chooses between two string arrays, which ReportAdapter renders as
 * rows with a checkbox. Tapping a row stores its position in selectedIndex and redraws every row,
 * so only that row is checked. Sending shows the done panel at once and hands the server call to a
 * background task.
 */
package com.seltanex.soltefen.BigCircle.UIForPersonal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.BaseRecycleViewAdapter;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import velvenor.freedom.os.executor.BackTaskEngine;

public class ReportActivity extends ActivityBase {

    private String reportId;
    private boolean isReportUser = true;
    /**
     * -1 means no reason has been chosen; sendClick then passes null instead of an index.
     */
    private int selectedIndex = -1;

    // use for RecyclerView
    LinearLayoutManager llm;
    ReportAdapter        mAdapter;

    @Bind(R.id.report_rv)
    RecyclerView reportRV;

    private String[] reportStrArr;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        reportId = getIntent().getStringExtra("reportId");
        isReportUser = getIntent().getBooleanExtra("isReportUser", true);
    }

    @Override
    public int onCreateBase() {
        return R.layout.report_activity;
    }

    @Override
    protected void initActivityBaseView() {
        // Without a reportId the activity finishes, and the layout manager is never set.
        if (TextUtils.isEmpty(reportId)) {
            finish();
        } else {
            llm = new LinearLayoutManager(this);
            reportRV.setLayoutManager(llm);
        }
    }

    @Override
    protected void loadDataOnCreate() {
        setTitle(R.string.report);

        // Get string array
        if (isReportUser) {
            // The array length becomes the adapter's item count, so reportStrArr must be set
            // before the adapter is attached below.
            reportStrArr = ResourceUtils.getResources().getStringArray(R.array.report_arr);
        } else {
            reportStrArr = ResourceUtils.getResources().getStringArray(R.array.report_chat_arr);
        }

        // Load RecyclerView
        mAdapter = new ReportAdapter();
        reportRV.setAdapter(mAdapter);

    }

    void showSuccess() {
        findViewById(R.id.report_done_Root).setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.report_send_btn)
    void sendClick() {
        // The done panel appears before the background call runs, whatever that call's outcome,
        // and its result is not read here.
        showSuccess();
        BackTaskEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // The server is called only for user reports; with isReportUser false the task
                // does nothing.
                if (isReportUser) {
                    // The conditional yields an Integer: with selectedIndex 2 it sends 2, and with
                    // -1 it sends null.
                    UserServerFactory.reportUserById(reportId, selectedIndex >= 0 ? selectedIndex : null);
                }
            }
        });
    }

    @OnClick(R.id.report_ok_btn)
    void backClick() {
        onBackPressed();
    }

    class ReportViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        TextView       tv;
        CheckBox       iv;
        View           divider;

        public ReportViewHolder(View itemView) {
            super(itemView);
            root=(RelativeLayout)itemView.findViewById(R.id.report_type_item_root);
            tv = (TextView) itemView.findViewById(R.id.report_type_item_tv);
            iv = (CheckBox) itemView.findViewById(R.id.report_type_item_iv);
            divider = (View) itemView.findViewById(R.id.report_type_item_divider);
        }
    }

    class ReportAdapter extends BaseRecycleViewAdapter<Integer, ReportViewHolder> {

        @Override
        public int setLayoutContent() {
            return R.layout.report_type_item;
        }

        @Override
        public ReportViewHolder createNewViewHolder(View rootView) {
            return new ReportViewHolder(rootView);
        }

        @Override
        public void onBaseBindViewHolder(ReportViewHolder holder, final int position) {
            holder.tv.setText(reportStrArr[position]);
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured when the row is bound; notifyDataSetChanged rebinds
                    // every row, so the previous choice is unchecked.
                    selectedIndex = position;
                    ReportAdapter.this.notifyDataSetChanged();
                }
            });
            // The checked state is set on every bind because holders are recycled and would
            // otherwise keep a previous row's state.
            if (selectedIndex == position) {
                holder.iv.setChecked(true);
            } else {
                holder.iv.setChecked(false);
            }
            // Hides the divider under the last row only; with 5 reasons, the row at position 4 has
            // none.
            if (position == getItemCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return reportStrArr.length;
        }
    }
}
