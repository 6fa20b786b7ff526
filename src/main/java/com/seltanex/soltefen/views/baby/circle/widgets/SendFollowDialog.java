/*
 * Shows a baby's card with avatar, name, age and a prompt message, and lets the user ask to follow
 * that baby either as family or as a fan. The model must be set before the dialog's view is
 * created, because freshView runs only from initView. Choosing family first opens a relation
 * picker and sends the picked relation text; choosing fans sends with no relation. Each send
 * reports its outcome by toast and, when a listener is present, through OnSendRequestListener.
 */
package com.seltanex.soltefen.views.baby.circle.widgets;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.UserBabysModel;
import com.seltanex.soltefen.widgets.ImagePlus;
import com.seltanex.soltefen.controls.RelativeDialog;
import com.seltanex.soltefen.widgets.THToast;

import java.util.Date;

import okhttp3.ResponseBody;

public class SendFollowDialog extends BaseDialog {

    @BindView(R.id.iv_baby_avatar)
    ImagePlus avatarIv;
    @BindView(R.id.tv_baby_name)
    TextView nameTv;
    @BindView(R.id.tv_baby_age)
    TextView ageTv;
    @BindView(R.id.tv_msg)
    TextView msgTv;
    @BindView(R.id.tv_request_family)
    TextView requestFamilyTv;
    @BindView(R.id.tv_request_fans)
    TextView requestFansTv;

    private UserBabysModel model;

    @Override
    public int getLayoutInflate() {
        return R.layout.send_follow_dialog;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        // Width is 280 dp in pixels; height is passed as null.
        setCustomWidthAndHeight(DeviceUtils.dpToPx(280.0), null);

        freshView();
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    private void freshView(){
        // Without a model the views keep whatever the layout gives them.
        if(this.model == null)
            return;

        // A missing avatar object becomes an empty string, which routes the code to the
        // gender-based placeholder below.
        String avatar = (model.avatar != null ? model.avatar.rounded : "");

        msgTv.setText(Global.getString(R.string.send_follow_tips, this.model.name));

        if(TextUtils.isEmpty(avatar)){
            // A model that is neither boy nor girl gets the neutral placeholder, which is also the
            // fallback image for a remote avatar.
            if(model.isBoy())
                avatarIv.setImageResource(R.drawable.image_head_babyboy_rounded);
            else if(model.isGirl())
                avatarIv.setImageResource(R.drawable.image_head_babygirl_rounded);
            else
                avatarIv.setImageResource(R.drawable.image_head_baby_rounded);
        }else
            avatarIv.setImageDrawableAvatar(avatar, R.drawable.image_head_baby_rounded);

        nameTv.setText(this.model.name);
        // Age runs from the birthday to the moment the view is built, so it does not change while
        // the dialog stays open.
        ageTv.setText(DateHelper.ymddayFromBirthday(model.getBirthday(), new Date()));
    }

    @OnClick({
            R.id.tv_request_family,
            R.id.tv_request_fans
    })
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_request_family:
                // The picker is created before dismiss() runs below, while getActivity() still
                // returns the hosting activity.
                selectRelation();
                break;

            case R.id.tv_request_fans:
                // A null relation marks this as a plain fan request.
                sendRequest(null);
                break;
        }
        dismiss();
    }

    boolean applyForFaimily;

    public void setListener(OnSendRequestListener lsn){
        mListener = lsn;
    }

    /**
     * A class with empty default methods rather than an interface, so callers override only the
     * outcome they care about.
     */
    public static class OnSendRequestListener {
        public void sendSuccess(){}
        public void sendFailed(){}
    }

    OnSendRequestListener mListener;

    public static void showDialog(FragmentManager fm, UserBabysModel model, boolean applyForFamiliy, OnSendRequestListener listener){
        SendFollowDialog followDialog = new SendFollowDialog();
        followDialog.setData(model);
        followDialog.setApplyForFaimily(applyForFamiliy);
        followDialog.show(fm);
        // The listener is attached after show(); it is read only when a request callback fires.
        followDialog.setListener(listener);
    }

    private void selectRelation(){
        // The picker's cancel callback does nothing, so backing out of it sends no request.
        new RelativeDialog(getActivity(), R.style.theme_dialog_transparent2, 1, new RelativeDialog.OnRelativeClickListener() {
            @Override
            public void onRelativeOnCompleted(long childId, String text) {
                sendRequest(text);
            }

            @Override
            public void onRelativeOnCancel(long childId, String text) {

            }
        }).show();
    }

    private void sendRequest(String relative){
        // Uses the fixed greeting "Hi~" and the baby's id passed through Long.valueOf; the
        // relation is either the picked text or null.
        NormalServerFactory.sendFollowRequest("Hi~", Long.valueOf(model.id), "user", relative, new THDataCallback<ResponseBody>() {
            @Override
            public void dataLoadSuccess(int statusCode, ResponseBody data) {
                THToast.show(R.string.prompt_guide_add_parents_success);
                if(mListener != null)
                    mListener.sendSuccess();
            }

            @Override
            public void dataLoadFail(int statusCode, ServerError error) {
                THToast.show(R.string.prompt_guide_add_parents_failed);
                if(mListener != null)
                    mListener.sendFailed();
            }
        });
    }

    public void setData(UserBabysModel model){
        this.model = model;
    }

    public void setApplyForFaimily(boolean bo){
        applyForFaimily = bo;
    }
}
