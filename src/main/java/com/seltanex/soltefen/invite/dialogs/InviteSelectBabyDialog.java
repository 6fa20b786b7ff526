/*
 * Lets the user pick which of their babies a received invitation should join, and reports the
 * chosen baby id through a DataCallback. The list holds a copy of the provider's babies, and
 * tapping a row records that baby's id in the adapter and rebinds so only that row shows the
 * selected icon. Confirm passes the recorded id to the callback and closes; with nothing selected
 * it does nothing. The create-baby button asks the server whether another baby may be created,
 * then either opens the add-baby screen or reports the server's message through the callback's
 * failure path. setData must run before show(), as showDialog does, because initView reads the
 * invitation for the title.
 */
package com.seltanex.soltefen.invite.dialogs;

import androidx.fragment.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.adapters.BaseRecycleViewAdapter;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.DialogAddNewOrOldBaby;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.model.BabyCanCreateModel;
import com.seltanex.soltefen.views.AddBabyActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收到邀请时选择添加到哪个宝宝成员
 */
public class InviteSelectBabyDialog extends BaseDialog implements View.OnClickListener{
    @BindView(R.id.invite_select_baby_dialog_titleTV)
    TextView mTitleTV;
    @BindView(R.id.invite_select_baby_dialog_rv)
    RecyclerView mRV;
    LinearLayoutManager mLLM;
    InviteSelectBabyAdapter mAdapter;

    /**
     * The invitation being answered; it supplies the baby name in the title, and a null value
     * blocks row selection in onClick.
     */
    private Invitations mData;
    /**
     * Gets the chosen baby id on confirm, or the server's refusal message when a new baby cannot
     * be created.
     */
    private DataCallback<Long> mCallback;

    /**
     * Holds one row of the list; setData draws the row's icons and text, and tags the row root
     * with its baby.
     */
    static class InviteSelectBabyVH extends RecyclerView.ViewHolder {
        LinearLayout mRoot;
        ImageView mCB;
        ImageView mIV;
        TextView mTV;

        public InviteSelectBabyVH(View itemView) {
            super(itemView);
            mRoot = itemView.findViewById(R.id.invite_select_baby_dialog_itemRoot);
            mCB = itemView.findViewById(R.id.invite_select_baby_dialog_item_cb);
            mIV = itemView.findViewById(R.id.invite_select_baby_dialog_item_iv);
            mTV = itemView.findViewById(R.id.invite_select_baby_dialog_item_tv);
        }

        /**
         * A null baby draws the create-new-baby label with an empty avatar. The baby goes into the
         * root view's tag so the shared click listener can tell which row was tapped.
         */
        public void setData(Baby baby, boolean selected, View.OnClickListener onClickListener) {
            if(selected) {
                mCB.setImageResource(R.drawable.icon_cartoon_avatar_saved);
            }else{
                mCB.setImageResource(R.drawable.chk_unselect);
            }

            if(baby == null) {
                mTV.setText(R.string.creatNewBaby);
                mIV.setImageBitmap(null);
            }else{
                ViewHelper.showBabyCircleAvatar(baby, mIV);
                mTV.setText(baby.getDisplayName());
            }
            mRoot.setTag(baby);
            mRoot.setOnClickListener(onClickListener);
        }
    }

    static class InviteSelectBabyAdapter extends BaseRecycleViewAdapter<Baby, InviteSelectBabyVH> {
        /**
         * -1 means nothing is selected, and the confirm button checks for that value; a row's icon
         * shows selected when its baby id equals this value.
         */
        public long selectedBabyId = -1;
        /**
         * The dialog itself is passed in here, so every row tap goes to the dialog's onClick.
         */
        View.OnClickListener mOnClickListener;

        public InviteSelectBabyAdapter(View.OnClickListener itemLsr) {
            super();
            mOnClickListener = itemLsr;
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }

        @Override
        public InviteSelectBabyVH createNewViewHolder(View view) {
            return new InviteSelectBabyVH(view);
        }

        @Override
        public void onBaseBindViewHolder(InviteSelectBabyVH holder, int position) {
            Baby curr = getDataWithPosition(position);
            // Rows whose list entry is null are left unbound.
            if(curr != null)
                holder.setData(curr, selectedBabyId == curr.id, mOnClickListener);
        }

        @Override
        public int setLayoutContent() {
            return R.layout.invite_select_baby_dialog_item;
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

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        ButterKnife.bind(this, rootView);

        setCustomWidthAndHeight(DeviceUtils.dpToPx(280), null);
        mLLM = new LinearLayoutManager(getContext());
        mRV.setLayoutManager(mLLM);
        mAdapter = new InviteSelectBabyAdapter(this);
        // Copies the provider's list, so changes made here do not reach the provider's own
        // collection.
        List<Baby> ld = new ArrayList<>(BabyProvider.getInstance().getBabies());

        mAdapter.setData(ld);
        mRV.setAdapter(mAdapter);

        String targetBN;
        // Title name comes from the invitation's baby first, then the provider's current baby,
        // then the generic "baby" string.
        if(mData != null && mData.baby != null)
            targetBN = mData.baby.getDisplayName();
        else if(BabyProvider.getInstance().getCurrentBaby() != null)
            targetBN = BabyProvider.getInstance().getCurrentBaby().getDisplayName();
        else
            targetBN = Global.getString(R.string.baby);
        mTitleTV.setText(Global.getString(R.string.invite_select_baby_dialog_title, targetBN));

        // With three or more babies, the list is capped at 142dp tall so it scrolls instead of
        // stretching the dialog.
        if(ld.size() > 2) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRV.getLayoutParams();
            lp.height = DeviceUtils.dpToPx(142);
            mRV.setLayoutParams(lp);
        }
    }

    @OnClick({R.id.invite_select_baby_dialog_confirmBtn, R.id.invite_select_baby_dialog_createBabyBtn})
    void onClickView(View v) {
        switch (v.getId()) {
            case R.id.invite_select_baby_dialog_confirmBtn:
                // Confirm with no selection returns early, so the dialog stays open; with a
                // selection it falls through to the dismiss call at the end.
                if(mAdapter != null && mAdapter.selectedBabyId != -1) {
                    if (mCallback != null)
                        mCallback.dataLoadSuccess(mAdapter.selectedBabyId);
                } else
                    return;
                break;
            case R.id.invite_select_baby_dialog_createBabyBtn:
                // Runs the server query on the io scheduler and handles the result on the main
                // thread. The dismiss below runs right after subscribing, so the result arrives
                // after the dialog has closed; that is why the add-baby screen is started with the
                // application context.
                BabyServerFactory.queryBabyCanCreate()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<BabyCanCreateModel>() {
                            @Override
                            public void onNext(BabyCanCreateModel babyCanCreateModel) {
                                if (babyCanCreateModel.can_be_created) {
                                    AddBabyActivity.launchActivity(SolteFenApplication.getInstance(), true, false, true, true, "from_old_user");
                                } else {
                                    if (null != mCallback)
                                        mCallback.dataLoadFail(babyCanCreateModel.message);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A network or server error only shows a toast and logs; the
                                // callback is not told.
                                THToast.show(R.string.apply_request_failed);
                                LogForServer.e("创建baby失败", "错误:" + e);
                            }
                        });
                break;
        }
        dismiss();
    }

    /**
     * @param data 收到的邀请
     * @param callback 返回加入的babyid
     */
    public void setData(Invitations data, DataCallback<Long> callback) {
        mData = data;
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        Baby baby = (Baby) v.getTag();
        // A row whose tag is a null baby closes this dialog and opens the add-new-or-old-baby
        // dialog instead of selecting anything.
        if(baby == null) {
            dismiss();
            DialogAddNewOrOldBaby.showIt(InviteSelectBabyDialog.class.getSimpleName(), true, true, getFragmentManager());
        }else{
            if(mData == null)
                return;
            // Overwrites any earlier choice, so only one baby is selected at a time; the full
            // rebind then redraws every row's icon.
            mAdapter.selectedBabyId = baby.id;
            mAdapter.notifyDataSetChanged();
        }
    }

    public static void showDialog(FragmentManager fm, Invitations data, DataCallback<Long> callback) {
        InviteSelectBabyDialog d = new InviteSelectBabyDialog();
        d.setData(data, callback);
        d.show(fm);
    }
}
