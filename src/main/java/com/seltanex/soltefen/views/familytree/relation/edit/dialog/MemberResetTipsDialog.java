/*
 * A warning dialog shown after a member who was direct family has been changed to another kind of
 * relative. It shows the member's name together with RelationProvider's display text for the new
 * relationship. It also shows a tip built from the name and pronoun and parsed as HTML. Its
 * confirm button runs the listener's onOkClick and then dismisses the dialog. Back and outside
 * touches don't close it.
 */
package com.seltanex.soltefen.views.familytree.relation.edit.dialog;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.familytree.relation.RelationProvider;

public class MemberResetTipsDialog extends BaseDialog {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tips_tv)
    TextView tipsTv;

    IMember member;
    ActivityBase mActivity;
    SimpleDialogListener listener;

    @Override
    public void initView(View container) {
        super.initView(container);
        // Binds the title, tips and confirm button through MemberResetTipsDialog_ViewBinding.
        ButterKnife.bind(this, container);

        int w = DeviceUtils.dpToPx(280);
        setCustomWidthAndHeight(w, null);
        setCancelable(false);
    }

    @Override
    public void processData() {
        // Closes at once without calling the listener when no member has been set.
        if(member == null) {
            dismiss();
            return;
        }

        titleTv.setText(Global.getString(R.string.confirm_relation_yes, member.getMDisplayName(), RelationProvider.getInstance().getRelativeDisplay(member.getMRelationship())));
        // The tips string is parsed as HTML, so any markup in it is rendered rather than shown as
        // text.
        tipsTv.setText(Html.fromHtml(Global.getString(R.string.member_direct_to_other_tips, member.getMDisplayName(), member.getPronoun(true))));
    }

    public void setMember(IMember member) {
        this.member = member;
    }

    public void setActivity(ActivityBase activity) {
        this.mActivity = activity;
    }

    @OnClick(R.id.confirm_btn)
    void onClick(View view) {
        // With no listener the dialog still dismisses.
        if(listener != null) {
            if(view.getId() == R.id.confirm_btn) {
                listener.onOkClick();
            }
        }
        dismiss();
    }

    public void setDialogListener(SimpleDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_member_reset_tips;
    }

    /**
     * Returns without showing anything for a null member, so the listener's onOkClick never runs
     * in that case.
     */
    public static void show(ActivityBase activity, IMember member, SimpleDialogListener listener) {
        if(member == null)
            return;

        MemberResetTipsDialog dialog = new MemberResetTipsDialog();
        dialog.show(activity.getSupportFragmentManager());
        dialog.setActivity(activity);
        dialog.setMember(member);
        dialog.setDialogListener(listener);
    }

    public interface SimpleDialogListener {
        void onOkClick();
    }
}
