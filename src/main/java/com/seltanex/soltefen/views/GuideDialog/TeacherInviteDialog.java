/*
 * Shows a dialog for answering a teacher invitation, with the teacher's avatar and name above a
 * list of the user's babies and a final "new baby" row. showDialog stores the invitation before
 * showing, so initView can read mData when the view is built. Each row's text view carries its
 * Baby, or null for the last row, as a tag and sends clicks to this dialog's onClick. onClick
 * either opens the add-baby dialog or asks the server to link the invitation to the chosen baby,
 * closing when that succeeds.
 */
package com.seltanex.soltefen.views.GuideDialog;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.BaseRecycleViewAdapter;
import com.seltanex.soltefen.base.BaseDialog;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.controls.DialogAddNewOrOldBaby;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.TeacherInvitationAcceptBean;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeacherInviteDialog extends BaseDialog implements View.OnClickListener {

    @Bind(R.id.teacher_invite_dialog_avatarIV)
    ImageView mAvatarIV;
    @Bind(R.id.teacher_invite_dialog_nameTV)
    TextView mNameTV;
    @Bind(R.id.teacher_invite_dialog_detailTV)
    TextView mDetailTV;
    @Bind(R.id.teacher_invite_dialog_RV)
    RecyclerView mRV;

    /**
     * When null, the avatar and name stay empty and tapping a baby does nothing; it must be set
     * before the view is created.
     */
    private TeacherInvitationAcceptBean.TeacherInvitationItem mData;

    LinearLayoutManager mLLM;
    TeacherInviteAdapter mAdapter;


    @Override
    public int getLayoutInflate() {
        return R.layout.teacher_invite_dialog;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Must run before the fields below are used, since mAvatarIV, mNameTV and mRV are null
        // until bound.
        ButterKnife.bind(this, rootView);
        setCustomWidthAndHeight(DeviceUtils.dpToPx(240), null);

        if (mData != null) {
            String avatar = mData.teacher != null ? mData.teacher.getAvatar() : null;
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoaderHelper.showCircle(avatar, mAvatarIV);
            }

            String nick_name = mData.teacher != null ? mData.teacher.nick_name : null;
            mNameTV.setText(nick_name);
        }


        mLLM = new LinearLayoutManager(getContext());
        mRV.setLayoutManager(mLLM);
        mAdapter = new TeacherInviteAdapter(this);
        // Copied into a new ArrayList, so the adapter never shares a list object with
        // BabyProvider.
        List<Baby> data = new ArrayList<Baby>(BabyProvider.getInstance().getBabies());
        mAdapter.setData(data);
        mRV.setAdapter(mAdapter);
        // 宝宝多于两个时限制列表高度
        if (data.size() > 2) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRV.getLayoutParams();
            layoutParams.height = DeviceUtils.dpToPx(142);
            mRV.setLayoutParams(layoutParams);
        }
    }

    @OnClick(R.id.teacher_invite_dialog_closeBtn)
    void clickClose() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // The tag was set in TeacherInviteVH.setData, and null marks the last row, so the dialog
        // closes and the add-baby dialog opens under this class's simple name.
        Baby baby = (Baby) v.getTag();
        if(baby == null) {
            dismiss();
            DialogAddNewOrOldBaby.showIt(TeacherInviteDialog.class.getSimpleName(), true, getFragmentManager());
        } else {
            if (mData != null) {
                // The request runs on an io thread and its result arrives on the main thread,
                // where dismiss is called; only onNext closes the dialog, so after an error it
                // stays open.
                NormalServerFactory.associateStudent(mData.id, baby.id).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<Response>() {
                            @Override
                            public void onNext(Response response) {
                                dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
            }
        }
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    public void setData(TeacherInvitationAcceptBean.TeacherInvitationItem data) {
        mData = data;
    }

    /**
     * Use this rather than show directly, so the invitation is set before initView runs.
     */
    public static void showDialog(FragmentManager fragmentManager, TeacherInvitationAcceptBean.TeacherInvitationItem data) {
        TeacherInviteDialog inviteDialog = new TeacherInviteDialog();
        inviteDialog.setData(data);
        inviteDialog.show(fragmentManager);
    }


    static class TeacherInviteAdapter extends BaseRecycleViewAdapter<Baby, TeacherInviteVH> {
        View.OnClickListener mOnClickListener;

        public TeacherInviteAdapter(View.OnClickListener listener) {
            mOnClickListener = listener;
        }

        // 最后一项是"新建宝宝"
        @Override
        public int getItemCount() {
            // Example: two babies make three rows, with positions 0 and 1 showing babies and
            // position 2 the new-baby row.
            return super.getItemCount() + 1;
        }

        @Override
        public int setLayoutContent() {
            return R.layout.teacher_invite_item;
        }

        @Override
        public TeacherInviteVH createNewViewHolder(View v) {
            return new TeacherInviteVH(v);
        }

        @Override
        public void onBaseBindViewHolder(TeacherInviteVH holder, int position) {
            Baby baby = null;
            // Any position below getItemCount() - 1 maps to a baby, and the one extra last
            // position binds null.
            if (position < getItemCount() - 1) {
                baby = getDataWithPosition(position);
            }
            holder.setData(baby, mOnClickListener);
        }
    }

    static class TeacherInviteVH extends RecyclerView.ViewHolder {
        TextView mTV;

        public TeacherInviteVH(View itemView) {
            super(itemView);
            mTV = (TextView)itemView.findViewById(R.id.teacher_invite_item_TV);
        }

        public void setData(Baby baby, View.OnClickListener clickListener) {
            if (baby == null) {
                mTV.setText(R.string.creatNewBaby);
            } else {
                mTV.setText(baby.getDisplayName());
            }
            // The tag tells the shared listener, which is the dialog itself, which baby was
            // tapped, or null for the new-baby row.
            mTV.setTag(baby);
            mTV.setOnClickListener(clickListener);
        }
    }
}
