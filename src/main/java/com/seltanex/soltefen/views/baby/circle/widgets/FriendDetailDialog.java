/*
 * Shows a small action dialog for one friend. It offers either a follow request sent with the
 * "family" relation, or removal of that friend after a second confirmation. Callers open it
 * through a static showDialog overload, which fills friend_id and friend_name, and optionally a
 * listener, before show(). Each button handler starts its work and then closes this dialog at
 * once, so the server callbacks run after dismissal and read friend_id and mListener from the same
 * instance. A successful removal updates the local baby store first and then notifies the
 * listener, if one was given.
 */
package com.seltanex.soltefen.views.baby.circle.widgets;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.BabyFriend;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.THToast;

import okhttp3.ResponseBody;

public class FriendDetailDialog extends BaseDialog {

    @Override
    public int getLayoutInflate() {
        return R.layout.friend_detail_dialog;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        // Fixes the width at 240 dp converted to pixels; the height argument is passed as null.
        setCustomWidthAndHeight(DeviceUtils.dpToPx(240.0), null);
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @OnClick({
            R.id.friend_detail_btn1,
            R.id.friend_detail_btn2
    })
    public void onClick(View v){
        // Each branch only starts work; the shared dismiss() below runs after either branch, and
        // for any other id as well.
        switch (v.getId()){
            case R.id.friend_detail_btn1:
                // Sends the fixed greeting "Hi~" with the "family" relation; the outcome is
                // reported only through a toast, never to mListener.
                NormalServerFactory.sendFollowRequest("Hi~", friend_id, "user", "family", new THDataCallback<ResponseBody>() {
                    @Override
                    public void dataLoadSuccess(int statusCode, ResponseBody data) {
                        THToast.show(R.string.prompt_guide_add_parents_success);
                    }

                    @Override
                    public void dataLoadFail(int statusCode, ServerError error) {
                        THToast.show(R.string.prompt_guide_add_parents_failed);
                    }
                });
                break;
            case R.id.friend_detail_btn2:
                // Removal needs a confirming click in a separate dialog; only that click calls
                // deleteBuddy, so backing out of it leaves the friend in place.
                SimpleDialogTwoBtn confirmDialog = new SimpleDialogTwoBtn(v.getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BabyServerFactory.deleteBuddy(friend_id, deleteHandler);
                    }
                });
                confirmDialog.setTitle(Global.getString(R.string.dlg_note_title));
                // The friend's name is formatted into the confirmation text, so friend_name must
                // be set before this button is pressed.
                confirmDialog.setDefMsgContent(Global.getString(R.string.dlg_remove_buddy_message, friend_name));
                confirmDialog.show();
                break;
        }

        dismiss();
    }

    /**
     * Shared by every delete request from this dialog; on success the local record is removed
     * before the listener is told, so a listener that reloads from BabyProvider no longer sees the
     * friend.
     */
    private THDataCallback<ResponseBody> deleteHandler = new THDataCallback<ResponseBody>() {
        @Override
        public void dataLoadSuccess(int statusCode, ResponseBody data) {
            BabyProvider.getInstance().deleteBaby(friend_id);
            if (mListener != null){
                mListener.hasDelete();
            }
        }

        @Override
        public void dataLoadFail(int statusCode, ServerError error) {
            THToast.show(R.string.prompt_deleted_fail);
        }
    };

    /**
     * This overload sets no listener, so a successful removal only updates the local store and
     * nobody is notified.
     */
    public static void showDialog(FragmentManager fm, BabyFriend friend){
        FriendDetailDialog dialog = new FriendDetailDialog();
        dialog.setData(friend);
        dialog.show(fm);
    }

    public static void showDialog(FragmentManager fm, long friendId, String name){
        showDialog(fm, friendId, name, null);
    }

    /**
     * Id, name and listener are all applied before show(), so they are in place by the time a
     * button can be pressed.
     */
    public static void showDialog(FragmentManager fm, long friendId, String name, OnResultListener listener){
        FriendDetailDialog dialog = new FriendDetailDialog();
        dialog.setFriend_id(friendId);
        dialog.setFriend_name(name);
        dialog.setListener(listener);
        dialog.show(fm);
    }

    private BabyFriend mFriend;
    OnResultListener mListener;
    public void setListener(OnResultListener lsn){
        mListener = lsn;
    }

    /**
     * Stays 0 until setData or setFriend_id runs, and is sent to the server as it stands.
     */
    private long friend_id;
    private String friend_name;
    /**
     * Copies the id and name out of the friend; a null friend throws NullPointerException here.
     */
    public void setData(BabyFriend friend){
        mFriend = friend;
        friend_id = mFriend.friend_id;
        friend_name = mFriend.friend_name;
    }

    public void setFriend_id(long id){
        friend_id = id;
    }
    public void setFriend_name(String name){friend_name = name;}

    public interface OnResultListener{
        void hasDelete();
    }
}
