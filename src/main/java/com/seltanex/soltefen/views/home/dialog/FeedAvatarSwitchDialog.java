/*
 * Shows a dialog that lists members so the user can pick one. showIt resolves the given member ids
 * to IMember objects through MemberProvider, stores the anchor coordinates and the listener, then
 * shows the dialog. initView passes the list and the listener to FeedAvatarSwitchAdapter, whose
 * holders draw the avatar, the name and an optional age, and onResume places the window relative
 * to the anchor. Tapping a row notifies the listener and dismisses the dialog, which drops the
 * dialog's own list and listener.
 */
package com.seltanex.soltefen.views.home.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;

import java.util.ArrayList;
import java.util.List;

public class FeedAvatarSwitchDialog extends BaseDialog {

    RecyclerView mRV;
    List<IMember> mData;
    FeedAvatarSwitchListener mListener;
    /**
     * Anchor coordinates set by showIt; onResume subtracts screen-based amounts from them to place
     * the window.
     */
    int x;
    int y;

    @Override
    public int getLayoutInflate() {
        return R.layout.feed_avatar_switch_dialog;
    }

    @Override
    public void onResume() {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        // Makes x relative to the middle of the screen: an anchor at x 900 on a 1080-pixel-wide
        // screen gives wl.x 360.
        wl.x = x - DeviceUtils.screenWPixels/2;
        // With more than five members the height is capped at five 50dp rows plus 20dp. Example
        // with 50dp = 150px and 40dp = 120px, a 2340px-high screen and y 1200: wl.y = 1200 - (2340
        // - 750)/2 - 120 = 285.
        if(mData!=null&&mData.size()>5){
            wl.height = DeviceUtils.dpToPx(50.0)*5 + DeviceUtils.dpToPx(20.0);
            wl.y = y - (DeviceUtils.screenHPixels - DeviceUtils.dpToPx(50.0)*5)/2 - DeviceUtils.dpToPx(40.0);
        }else if(mData!=null){
            wl.y = y - (DeviceUtils.screenHPixels - mData.size()*DeviceUtils.dpToPx(50.0))/2;
        }
        window.setAttributes(wl);
        super.onResume();
    }

    @Override
    public void dismiss() {
        // Clears only the dialog's references; the adapter and the bound holders still hold the
        // listener they were given.
        mData = null;
        mListener = null;
        super.dismiss();
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        mRV = view.findViewById(R.id.feed_avatar_switch_dialog_rv);
        mRV.setLayoutManager(new LinearLayoutManager(getContext()));
        // Reads mData and mListener, so setData must already have run, as showIt does before
        // calling show.
        mRV.setAdapter(new FeedAvatarSwitchAdapter(this, mData, mListener));
    }

    /**
     * Ids that MemberProvider cannot resolve are skipped, so the list can be shorter than
     * memberId, down to an empty dialog.
     */
    private void setData(List<String> memberId, int x, int y, FeedAvatarSwitchListener listener){
        mData = new ArrayList<>();
        mListener = listener;
        for(String mid : memberId){
            IMember member = MemberProvider.getInstance().getMemberById(mid);
            if(member != null){
                mData.add(member);
            }
        }
        this.x = x;
        this.y = y;
    }

    public static void showIt(FragmentManager fm, List<String> memberIds, int x, int y, FeedAvatarSwitchListener listener){
        FeedAvatarSwitchDialog dialog = new FeedAvatarSwitchDialog();
        dialog.setData(memberIds, x, y, listener);
        dialog.show(fm);
    }

    /**
     * Binds one IMember per row and passes the dialog and the listener to each holder, so a row
     * tap can report the pick and close the dialog.
     */
    public static class FeedAvatarSwitchAdapter extends BaseRecycleViewAdapter<IMember, FeedAvatarSwitchVH> {

        FeedAvatarSwitchDialog dialog;
        FeedAvatarSwitchListener listener;

        public FeedAvatarSwitchAdapter(FeedAvatarSwitchDialog fasDialog, List<IMember> data, FeedAvatarSwitchListener listener) {
            super(data);
            this.dialog = fasDialog;
            this.listener = listener;
        }

        @Override
        public int setLayoutContent() {
            return R.layout.feed_avatar_dialog_item;
        }

        @Override
        public FeedAvatarSwitchVH createNewViewHolder(View v) {
            return new FeedAvatarSwitchVH(v);
        }

        @Override
        public void onBaseBindViewHolder(FeedAvatarSwitchVH holder, int position) {
            IMember member = getDataWithPosition(position);

            holder.bindData(member, listener, dialog);
        }
    }

    /**
     * Row holder whose three views are filled by
     * FeedAvatarSwitchDialog$FeedAvatarSwitchVH_ViewBinding.
     */
    public static class FeedAvatarSwitchVH extends BaseViewHolder<IMember>{

        FeedAvatarSwitchListener listener;
        FeedAvatarSwitchDialog dialog;

        @BindView(R.id.feed_avatar_dialog_iv)
        ImageView mAvatarIV;
        @BindView(R.id.feed_avatar_dialog_name_tv)
        TextView mNameTV;
        @BindView(R.id.feed_avatar_dialog_birthday_tv)
        TextView mBirthdayTV;

        public FeedAvatarSwitchVH(View itemView) {
            super(itemView);
        }

        /**
         * Dialog and listener are stored on every bind because holders are reused for other rows.
         * The birthday view is hidden or shown on each bind, so a reused holder never keeps the
         * visibility from its previous member.
         */
        public void bindData(IMember member, FeedAvatarSwitchListener listener, FeedAvatarSwitchDialog dialog){
            super.bindData(member);
            this.dialog = dialog;
            this.listener = listener;

            member.showMemberAvatar(mAvatarIV);
            mNameTV.setText(member.getMDisplayName());
            if(member.getMBirthday() == null){
                mBirthdayTV.setVisibility(View.GONE);
            }else{
                mBirthdayTV.setText(member.getMDisplayBirthdayAge());
                mBirthdayTV.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Passes the inherited mData field to the listener, then dismisses the dialog whether or
         * not a listener is set.
         */
        @OnClick(R.id.feed_avatar_dialog_root)
        void clickRoot(){
            if(listener!=null){
                listener.onMemberSwtich(mData);
            }
            dialog.dismiss();
        }
    }

    public interface FeedAvatarSwitchListener {
        void onMemberSwtich(IMember member);
    }
}
