/*
 * Lets the user pick a timecap type from a two-column grid loaded from the server for the current
 * baby. The confirm button stays disabled until the list arrives, and a failed load shows a toast
 * and closes the dialog. The first bound item starts selected, and taps move the selection. On
 * confirm, the chosen mail_type goes to the listener in one of two ways. With justType set, it
 * goes right away. Otherwise it goes after CompleteReceiverInfoDialog has collected a name, send
 * time and phone. The dialog is dismissed in both paths.
 */
package com.seltanex.soltefen.views.timecaps.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.views.timecaps.bean.TimecapEntity;
import com.seltanex.soltefen.views.timecaps.bean.TimecapTypeForServer;
import com.seltanex.soltefen.widgets.MarginDecoration;
import com.seltanex.soltefen.widgets.THToast;

import java.util.Date;

public class ChooseTimecapTypeDialog extends BaseDialog implements View.OnClickListener {
    private LinearLayout loadLayout;
    private TextView mBtn;
    private FragmentManager fm;
    private OnMailInfoListener mListener;
    private RecyclerView typeRv;
    private TypeAdapter mAdapter;
    /**
     * When false, confirming opens the receiver-info dialog; when true, the type is returned
     * without it.
     */
    boolean justType;// 默认填写接收人信息
    private String type;

    @Override
    public void initView(View view) {
        super.initView(view);
        loadLayout = (LinearLayout) view.findViewById(R.id.layout_loading);
        mBtn = (TextView) view.findViewById(R.id.thsystem_dialog_btn);
        mBtn.setOnClickListener(this);
        typeRv = (RecyclerView) view.findViewById(R.id.type_rv);

        typeRv.setItemAnimator(new DefaultItemAnimator());
        typeRv.addItemDecoration(new MarginDecoration(DeviceUtils.dpToPx(5)));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        typeRv.setLayoutManager(layoutManager);
        typeRv.setHasFixedSize(true);
        mAdapter = new TypeAdapter();
        typeRv.setAdapter(mAdapter);
        // The button is disabled so no confirm can happen before the adapter holds data; showType
        // re-enables it on success.
        mBtn.setEnabled(false);
        showType();
        setCustomWidthAndHeight(DeviceUtils.dpToPx(270), null);
    }

    public void setJustType(boolean justType) {
        this.justType = justType;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.thsystem_dialog_btn) {
            // Nothing is selected until an item has been bound, so the click is ignored.
            if (mAdapter.current == null)
                return;
            // The type is kept in a field so the receiver-info callback below can still read it
            // later.
            type = mAdapter.current.getType();
            if(justType){
                if(mListener != null)
                    mListener.onInfoResult(type , null, null, null);
                dismiss();
            }else{
                // This path needs fm from setFm. The chosen title is passed to the receiver-info
                // dialog, and this dialog closes only once that one reports onSend.
                CompleteReceiverInfoDialog.show(fm, mAdapter.current.getTitle(), null, "", new CompleteReceiverInfoDialog.OnSendListener() {
                    @Override
                    public void onSend(String name, Date sendTime, String notificationPhone) {
                        if(mListener != null)
                            mListener.onInfoResult(type , name, sendTime, notificationPhone);
                        dismiss();
                    }
                });
            }
        }
    }

    private void showType() {
        ObmeTixServerFactory.getTypeList(BabyProvider.getInstance().getCurrentBabyId(), new THDataCallback<TimecapTypeForServer>() {
            @Override
            public void dataLoadSuccess(int requestId,TimecapTypeForServer serverBeans) {
                // Swaps the loading view for the list, then hands the categories to the adapter.
                typeRv.setVisibility(View.VISIBLE);
                loadLayout.setVisibility(View.GONE);
                mAdapter.setData(serverBeans.categories);
                mBtn.setEnabled(true);
            }

            @Override
            public void dataLoadFail(int requestId, ServerError error) {
                THToast.show(R.string.prompt_loading_failed);
                // Closes the dialog on failure, so no type can be chosen after a failed load.
                dismiss();
            }
        });
    }

    public interface OnMailInfoListener {
        void onInfoResult(String type , String name, Date time, String phone);
    }

    public void setmListener(OnMailInfoListener mListener) {
        this.mListener = mListener;
    }

    public void setFm(FragmentManager fm){
        this.fm = fm;
    }

    /**
     * The default launch goes through receiver info, with justType false.
     */
    public static void launch(FragmentManager fm, OnMailInfoListener listener){
        launch(fm, false, listener);
    }
    /**
     * The dialog is shown before fm, justType and listener are set; those fields are read only
     * when the confirm button is clicked.
     */
    public static void launch(FragmentManager fm, boolean justType, OnMailInfoListener listener){
        ChooseTimecapTypeDialog dialog = new ChooseTimecapTypeDialog();
        dialog.show(fm);
        dialog.setFm(fm);
        dialog.setJustType(justType);
        dialog.setmListener(listener);
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.choose_timecap_type_dialog;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    static class TypeAdapter extends BaseRecyclerAdapter<TimecapEntity> {
        /**
         * Holder of the selected row; its data gives the type and title read on confirm.
         */
        TimeCapHolder current;

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timecap_type_for_dialog, parent, false);
            return new TimeCapHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, TimecapEntity item) {
            TimeCapHolder h = (TimeCapHolder) holder;
            h.setData(item);
        }

        class TimeCapHolder extends BaseHolder {
            @BindView(R.id.name_tv)
            TextView nameTv;
            TimecapEntity data;

            public TimeCapHolder(View itemView) {
                super(itemView);
            }

            public void setData(TimecapEntity data) {
                this.data = data;
                // The first holder bound becomes the default selection; later binds leave it
                // unchanged.
                if (current == null) {
                    current = this;
                    current.setSelect(true);
                }
                nameTv.setText(data.title);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the previous row's highlight before marking this one.
                        if(current != null)
                            current.setSelect(false);
                        current = TimeCapHolder.this;
                        current.setSelect(true);
                    }
                });
            }

            /**
             * Selection is shown through the selected state of the name text view.
             */
            public void setSelect(boolean s) {
                nameTv.setSelected(s);
            }

            /**
             * mail_type is the value handed to the listener as the chosen type.
             */
            public String getType() {
                return data.mail_type;
            }

            public String getTitle() {
                return data.title;
            }
        }
    }
}
