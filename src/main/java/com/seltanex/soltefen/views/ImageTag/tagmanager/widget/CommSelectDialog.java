/*
 * A dialog that lists strings in a vertical RecyclerView; tapping a row passes that string to the
 * OnResultListener and then dismisses the dialog. The constructor sets window gravity, content
 * padding and no buttons, and stores the title, list and listener; onCreate binds the views, shows
 * the title only when it is non-empty, and builds the adapter. The showLine flag is shared: each
 * row reads it when bound, and hideDivideLine rebinds the rows after clearing it.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.widgets.DialogForSolteFen;

import java.util.List;

/**
 * 通用的简单选择对话框
 *
 */
public class CommSelectDialog extends DialogForSolteFen {
    public interface OnResultListener {
        public void onResult(String data);
    }

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.rv_baby)
    RecyclerView mBabyRv;
    String titleName;
    SimpleBabyAdapter mAdapter;
    private final List<String> mDatas;
    private boolean showLine = true;
    OnResultListener onResultListener;

    /**
     * padding is in dp; zero or negative becomes 40, so padding 16 gives dpToPx(16) and 0 gives
     * dpToPx(40).
     */
    public CommSelectDialog(Context context, String titleName, List<String> data, int padding, int gravity, OnResultListener listener){
        super(context, R.style.theme_dialog_transparent2);
        setNoButton();
        setFocusDismiss(true);
        // The window can be null, so gravity is applied only when one exists.
        if (getWindow() != null) getWindow().setGravity(gravity);
        setPaddingContent(DeviceUtils.dpToPx(padding > 0 ? padding : 40));

        this.titleName = titleName;
        mDatas = data;
        onResultListener = listener;
    }

    /**
     * Both shorter constructors pass padding 0 (giving 40dp) and centre gravity.
     */
    public CommSelectDialog(Context context, List<String> data, OnResultListener listener) {
        this(context, "", data, 0, Gravity.CENTER, listener);
    }
    public CommSelectDialog(Context context, String titleName, List<String> data, OnResultListener listener){
        this(context, titleName, data, 0, Gravity.CENTER, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comm_select);
        // Binding must come before showTitle, because titleTv is null until then.
        ButterKnife.bind(this);
        if (titleName != null && !titleName.isEmpty()) {
            showTitle(titleName);
        }

        mBabyRv.setItemAnimator(new DefaultItemAnimator());
        mBabyRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mBabyRv.setHasFixedSize(true);
        mAdapter = new SimpleBabyAdapter();
        mAdapter.setData(mDatas);
        mBabyRv.setAdapter(mAdapter);
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    /**
     * Before onCreate has bound titleTv this does nothing; a title given to the constructor is
     * applied in onCreate instead.
     */
    public void showTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works before or after onCreate: before it, rows read the cleared flag on their first bind;
     * after it, notifyDataSetChanged rebinds the visible rows.
     */
    public void hideDivideLine() {
        showLine = false;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setOnResultListener(OnResultListener listener) {
        this.onResultListener = listener;
    }

    class SimpleBabyAdapter extends BaseRecyclerAdapter<String> {

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comm_select, parent, false);
            return new SimpleHolder(v);
        }

        /**
         * Each bind sets both the row text and the divider state, so reused holders always reflect
         * the current showLine.
         */
        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, String s) {
            SimpleHolder timeLineHolder = (SimpleHolder) holder;
            timeLineHolder.setData(s);
        }


        /**
         * A non-static inner class, so it reads the dialog's showLine and onResultListener
         * directly.
         */
        class SimpleHolder extends BaseHolder {
            String data;

            @BindView(R.id.tv_name)
            TextView nameTv;
            @BindView(R.id.divider)
            View divideView;

            public SimpleHolder(View itemView) {
                super(itemView);
            }

            public void setData(String data) {
                this.data = data;
                nameTv.setText(data);
                divideView.setVisibility(showLine ? View.VISIBLE : View.GONE);
            }

            /**
             * With no listener set, a tap still dismisses the dialog.
             */
            @OnClick(value = {R.id.tv_name})
            public void onClick(View view) {
                if (onResultListener != null) {
                    onResultListener.onResult(data);
                }
                // Dismissal comes after the callback, so the listener runs while the dialog is
                // still showing.
                CommSelectDialog.this.dismiss();
            }
        }
    }
}
