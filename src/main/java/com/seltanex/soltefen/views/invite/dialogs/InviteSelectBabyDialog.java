/*
 * Shows a dialog that lists the user's babies so one can be picked for an invitation, or a new
 * baby created. showDialog stores the invitation and callback and then shows the dialog, and
 * initView fills the list from BabyProvider and sets the title. Tapping a row records that baby's
 * id in the adapter, and the confirm button passes the id to the callback's dataLoadSuccess. The
 * create button asks the server whether another baby may be created, then either opens
 * AddBabyNewActivity or sends the server's message to dataLoadFail.
 */
package com.seltanex.soltefen.views.invite.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.model.BabyCanCreateModel;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyNewActivity;
import com.seltanex.soltefen.views.familytree.management.FamilyMemberManagementActivity;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the click listener for every list row: the adapter passes this dialog to each view
 * holder, so row taps arrive in onClick below.
 */
public class InviteSelectBabyDialog extends BaseDialog implements View.OnClickListener{

    @BindView(R.id.invite_select_baby_dialog_titleTV)
    TextView mTitleTV;
    @BindView(R.id.invite_select_baby_dialog_rv)
    RecyclerView mRV;

    LinearLayoutManager mLLM;
    InviteSelectBabyAdapter mAdapter;

    /**
     * Set through setData; while it is null, row taps select nothing.
     */
    private Invitations mData;
    /**
     * Receives the confirmed baby id, or the server's message when a baby cannot be created; it
     * may be null, and each use checks for that.
     */
    private DataCallback<Long> mCallback;

    @Override
    public void initView(View contentView) {
        super.initView(contentView);

        ButterKnife.bind(this, contentView);

        setCustomWidthAndHeight(DeviceUtils.dpToPx(280), null);

        mLLM = new LinearLayoutManager(getContext());
        mRV.setLayoutManager(mLLM);
        mAdapter = new InviteSelectBabyAdapter(this);
        // A copy of the provider's list, so later additions or removals there do not change the
        // rows already shown.
        List<Baby> list = new ArrayList<Baby>(BabyProvider.getInstance().getBabies());
        mAdapter.setData(list);
        mRV.setAdapter(mAdapter);

        // The title uses the invitation's baby first, then the current baby, and falls back to the
        // generic string when both are missing.
        String babyName = Global.getString(R.string.baby);
        if(mData != null && mData.baby != null){
            babyName = mData.baby.getDisplayName();
        }else if(BabyProvider.getInstance().getCurrentBaby() != null){
            babyName = BabyProvider.getInstance().getCurrentBaby().getDisplayName();
        }
        mTitleTV.setText(Global.getString(R.string.invite_select_baby_dialog_title, babyName));

        // Limit the list height when there are more than two babies
        if(list.size() > 2){
            // The cast assumes the list's parent is a LinearLayout. For example, with three babies
            // the list is held at 142dp and the rest scroll, while two or fewer keep the layout's
            // own height.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mRV.getLayoutParams();
            lp.height =DeviceUtils.dpToPx(142);
            mRV.setLayoutParams(lp);
        }
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.invite_select_baby_dialog;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @OnClick({R.id.invite_select_baby_dialog_confirmBtn, R.id.invite_select_baby_dialog_createBabyBtn})
    void onClickView(View v){
        switch (v.getId()){
            case R.id.invite_select_baby_dialog_confirmBtn:
                // -1 is the adapter's no-selection value. Returning here skips the dismiss() at
                // the end, so the dialog stays open until a baby is picked.
                if(mAdapter == null || mAdapter.selectedBabyId == -1){
                    return;
                }

                if(mCallback != null){
                    mCallback.dataLoadSuccess(mAdapter.selectedBabyId);
                }
                break;
            case R.id.invite_select_baby_dialog_createBabyBtn:
                // Captured before the dismiss() below, because the server reply arrives only after
                // the dialog has closed.
                final Context context = getContext();
                // The query runs on the io scheduler and its result comes back on the main thread,
                // where the activity is started or the toast is shown.
                BabyServerFactory.queryBabyCanCreate()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<BabyCanCreateModel>(){
                            @Override
                            public void onNext(BabyCanCreateModel val) {
                                if(val.can_be_created){
                                    AddBabyNewActivity.start(context);
                                }else if(mCallback != null){
                                    // When creation is refused, the server's message goes to the
                                    // callback's failure path and nothing is shown here.
                                    mCallback.dataLoadFail(val.message);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed request shows a toast and logs the error; the callback
                                // is not told.
                                THToast.show(R.string.apply_request_failed);
                                LogForServer.e("创建baby失败", "错误:"+e);
                            }
                        });
                break;
        }
        // Reached after either button except the no-selection case, so the dialog closes while the
        // create query may still be in flight.
        dismiss();
    }

    /**
     * initView reads mData for the title, so this must run before the view is built, as showDialog
     * does.
     */
    public void setData(Invitations data, DataCallback<Long> callback){
        mData = data;
        mCallback = callback;
    }

    public static void showDialog(FragmentManager fmg, Invitations data, DataCallback<Long> callback){
        InviteSelectBabyDialog dialog = new InviteSelectBabyDialog();
        dialog.setData(data, callback);
        dialog.show(fmg);
    }

    @Override
    public void onClick(View v) {
        // Each row carries its Baby as the tag, set in InviteSelectBabyVH.setData. A null tag
        // marks the create-new row, which closes the dialog and opens family management instead of
        // selecting.
        Baby baby = (Baby)v.getTag();
        if(baby == null){
            dismiss();
            FamilyMemberManagementActivity.launch(getContext(), false, "invite_select_baby");
            return;
        }

        if(mData == null){
            return;
        }

        // The selection is kept only in the adapter; rebinding every row moves the checked icon to
        // the tapped baby.
        mAdapter.selectedBabyId = baby.id;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds each Baby to a row and marks the row whose id equals selectedBabyId as checked.
     */
    static class InviteSelectBabyAdapter extends BaseRecycleViewAdapter<Baby, InviteSelectBabyVH> {

        View.OnClickListener mOnClickListener;
        /**
         * Stays at -1 until a row is tapped, and onClickView treats -1 as nothing selected.
         */
        public long selectedBabyId = -1;

        public InviteSelectBabyAdapter(View.OnClickListener l){
            mOnClickListener = l;
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }

        @Override
        public InviteSelectBabyVH createNewViewHolder(View v) {
            return new InviteSelectBabyVH(v);
        }

        @Override
        public void onBaseBindViewHolder(InviteSelectBabyVH holder, int position) {
            Baby baby = getDataWithPosition(position);
            if(baby != null) {
                holder.setData(baby, selectedBabyId == baby.id, mOnClickListener);
            }
        }

        @Override
        public int setLayoutContent() {
            return R.layout.invite_select_baby_dialog_item;
        }
    }

    static class InviteSelectBabyVH extends RecyclerView.ViewHolder {

        LinearLayout mRoot;
        ImageView mIV, mCB;
        TextView mTV;

        public InviteSelectBabyVH(View itemView) {
            super(itemView);

            mRoot = (LinearLayout) itemView.findViewById(R.id.invite_select_baby_dialog_itemRoot);
            mCB = (ImageView) itemView.findViewById(R.id.invite_select_baby_dialog_item_cb);
            mIV = (ImageView) itemView.findViewById(R.id.invite_select_baby_dialog_item_iv);
            mTV = (TextView) itemView.findViewById(R.id.invite_select_baby_dialog_item_tv);
        }

        /**
         * Sets the check icon from isSelected, then the avatar and name, or the create-new text
         * with an empty image for a null baby. The tag and listener on the root tell the dialog
         * which baby was tapped.
         */
        public void setData(final Baby baby, final boolean isSelected, final View.OnClickListener l) {
            if (isSelected) {
                mCB.setImageResource(R.drawable.icon_cartoon_avatar_saved);
            } else {
                mCB.setImageResource(R.drawable.chk_unselect);
            }

            if(baby == null){
                mTV.setText(R.string.creatNewBaby);
                mIV.setImageBitmap(null);
            }else {
                ViewHelper.showBabyCircleAvatar(baby, mIV);
                mTV.setText(baby.getDisplayName());
            }

            mRoot.setTag(baby);
            mRoot.setOnClickListener(l);
        }
    }
}
