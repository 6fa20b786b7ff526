/*
 * Shows a baby's avatar, name and age and lets the user send a follow request for that baby,
 * either as family or as a fan. Callers go through showDialog, which stores the model and flag
 * before showing; initView then binds the views and freshView fills them from the model. A click
 * on any of the three buttons starts a request and dismisses the dialog at once. The server reply
 * later shows a toast and notifies the optional listener.
 */
package com.seltanex.soltefen.baby.widgets;

import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.ImagePlus;
import com.seltanex.soltefen.controls.RelativeDialog;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.UserBabysModel;
import com.seltanex.soltefen.widgets.THToast;

import java.util.Date;

import retrofit.client.Response;

public class SendFollowDialog extends BaseDialog {

    @BindView(R.id.iv_baby_avatar)
    ImagePlus avatarIv;
    @BindView(R.id.tv_baby_name)
    TextView nameTv;
    @BindView(R.id.tv_baby_age)
    TextView ageTv;
    @BindView(R.id.tv_msg)
    TextView msgTv;
    @BindView(R.id.tv_send)
    TextView sendTv;

    @BindView(R.id.request_layout)
    LinearLayout requestLayout;
    @BindView(R.id.tv_request_family)
    TextView requestFamilyTv;
    @BindView(R.id.tv_request_fans)
    TextView requestFansTv;

    private UserBabysModel model;
    /**
     * May stay null; both request callbacks check it before use.
     */
    OnSendRequestListener mListener;

    boolean applyForFaimily = false;

    /**
     * A concrete class with empty methods, so a caller overrides only the outcome it cares about.
     */
    public static class OnSendRequestListener{
        public void sendSuccess(){}
        public void sendFailed(){}
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);

        // Fixes the width at 280 dp converted to pixels and passes null for the height.
        setCustomWidthAndHeight(DeviceUtils.dpToPx(280), null);
        freshView();
    }

    private void freshView(){
        // The model must be set through setData before the view is created; otherwise the views
        // keep their layout defaults.
        if(model == null) return;

        String avatarUrl = null;
        if(model.avatar != null){
            avatarUrl = model.avatar.rounded;
        }
        msgTv.setText(Global.getString(R.string.send_follow_tips, model.name));

        // Only the family/fans choice is shown; the single send button stays hidden.
        requestLayout.setVisibility(View.VISIBLE);
        sendTv.setVisibility(View.GONE);

        // TextUtils.isEmpty covers both a null and an empty URL, and either case picks a
        // placeholder by gender. A real URL is loaded with the neutral placeholder as its
        // fallback.
        if (TextUtils.isEmpty(avatarUrl)) {
            if (model.isBoy())
                avatarIv.setImageResource(R.drawable.image_head_babyboy_rounded);
            else if (model.isGirl())
                avatarIv.setImageResource(R.drawable.image_head_babygirl_rounded);
            else
                avatarIv.setImageResource(R.drawable.image_head_baby_rounded);
        } else {
            avatarIv.setImageDrawableAvatar(avatarUrl, R.drawable.image_head_baby_rounded);
        }

        nameTv.setText(model.name);
        // Age is computed against the current moment each time the view is filled.
        ageTv.setText(DateHelper.ymddayFromBirthday(model.getBirthday(), new Date()));
    }

    private void selectRelation(){
        // Only a completed pick sends a request, with the chosen relation name as the role; a
        // cancel sends nothing.
        new RelativeDialog(getActivity(), R.style.theme_dialog_transparent2,
                1, new RelativeDialog.OnRelativeClickListener() {
            @Override
            public void onRelativeOnCompleted(long relativeId, String relative) {
                sendRequest(relative);
            }

            @Override
            public void onRelativeOnCancel(long relativeId, String relative) {

            }
        }).show();
    }

    /**
     * The role is null for a fan request, the picked relation name for family, or "family" from
     * the send button. It reads model.id, so the model must be set before any click.
     */
    private void sendRequest(String role) {
        NormalServerFactory.sendFollowRequest("Hi~", Long.valueOf(model.id), "user", role, new DataCallback<Response>() {
            @Override
            public void dataLoadSuccess(Response response, Object... args) {
                THToast.show(R.string.prompt_guide_add_parents_success);
                // The toast is shown first, and then the listener is told of the outcome.
                if(mListener != null)
                    mListener.sendSuccess();
            }

            @Override
            public void dataLoadFail(Object... args) {
                THToast.show(R.string.prompt_guide_add_parents_failed);
                if(mListener != null)
                    mListener.sendFailed();
            }
        });
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.send_follow_dialog;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    /**
     * Every branch falls through to dismiss(). For family, the relation picker is already open,
     * and its callback still calls sendRequest on this instance after the dismissal.
     */
    @OnClick({R.id.tv_request_family, R.id.tv_request_fans, R.id.tv_send})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_request_family:
                selectRelation();
                break;
            case R.id.tv_request_fans:
                sendRequest(null);
                break;
            case R.id.tv_send:
                sendRequest("family");
                break;
        }

        dismiss();
    }

    public void setListener(OnSendRequestListener listener) {
        this.mListener = listener;
    }

    /**
     * The listener is set after show(); it is read only when a request finishes.
     */
    public static void showDialog(FragmentManager fm, UserBabysModel model, boolean applyForFaimily, OnSendRequestListener listener){
        SendFollowDialog dialog = new SendFollowDialog();
        dialog.setData(model);
        dialog.setApplyForFaimily(applyForFaimily);
        dialog.show(fm);
        dialog.setListener(listener);
    }

    /**
     * Calling this after the view is built does not redraw it; freshView runs only from initView.
     */
    public void setData(UserBabysModel mModel) {
        this.model = mModel;
    }

    public void setApplyForFaimily(boolean applyForFaimily) {
        this.applyForFaimily = applyForFaimily;
    }
}
