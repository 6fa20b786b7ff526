/*
 * Shows a confirmation dialog about removing a family member, with text and an avatar chosen from
 * that member's relationship. The static show method creates and shows the dialog first and only
 * then sets the activity, member and listener, so those values are present only if they are read
 * after that call returns. processData fills the views, and the retain button reports to the
 * listener before the dialog closes.
 */
package com.seltanex.soltefen.views.familytree.dialog;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;

public class ButtonRemoveTipsDialog extends BaseDialog {

    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.title1_tv)
    TextView title1Tv;

    @BindView(R.id.tips_tv)
    TextView tipsTv;

    IMember member;
    ActivityBase mActivity;

    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        // The 280 dp width becomes pixels for the current screen density.
        setCustomWidthAndHeight(DeviceUtils.dpToPx(280.0), null);
    }

    @Override
    public void processData() {
        // With no member set, the views keep the values given by the layout.
        if(member != null) {
            // The member's display name is put into the tip string, and the result is parsed as
            // HTML so its markup is applied.
            tipsTv.setText(Html.fromHtml(Global.getString(R.string.remove_button_tips, member.getMDisplayName())));
            // The relationship is compared ignoring case; any value other than sibling or pet
            // keeps the layout's default avatar and title.
            if("sibling".equalsIgnoreCase(member.getMRelationship())) {
                avatarIv.setImageResource(R.drawable.icon_famihouse_add_male);
                // When the app language is English a different sibling string is used.
                title1Tv.setText(ResourceUtils.getString(Global.isEnglish()?R.string.family_member_add_sibling1:R.string.family_member_add_sibling));
            }else if("pet".equalsIgnoreCase(member.getMRelationship())) {
                avatarIv.setImageResource(R.drawable.icon_famihouse_add_pet);
                title1Tv.setText(ResourceUtils.getString(R.string.family_member_add_pet));
            }
        }
    }

    public void setMember(IMember member) {
        this.member = member;
    }

    public void setActivity(ActivityBase activity) {
        mActivity = activity;
    }

    /**
     * Both buttons close the dialog; only retain, and only when a listener is set, calls onOkClick
     * first.
     */
    @OnClick({R.id.cancel_btn, R.id.retain_btn})
    void onClick(View view) {
        if(listener != null && view.getId() == R.id.retain_btn) {
            listener.onOkClick();
        }

        dismiss();
    }

    public void setDialogListener(SimpleDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Stays null unless show or setDialogListener supplies a listener; onClick checks for null
     * before using it.
     */
    SimpleDialogListener listener;


    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_button_remove_tips;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    public static void show(ActivityBase activity, IMember member, SimpleDialogListener listener) {
        ButtonRemoveTipsDialog dialog = new ButtonRemoveTipsDialog();
        dialog.show(activity.getSupportFragmentManager());
        dialog.setActivity(activity);
        dialog.setMember(member);
        dialog.setDialogListener(listener);
    }

    public interface SimpleDialogListener {
        void onOkClick();
    }
}
