/*
 * A full-screen dialog that handles a family request: it shows the requester's avatar, name and
 * relation, lets the user pick a relation and a role in sub-dialogs, checks both and reports them
 * through OnResultListener. The choices live in mRelationKey, mRoleKey and item, which the
 * relation picker, role picker and validation all read. Confirming calls onDone and then dismiss,
 * and every dismiss also calls onDismiss. initView fills the header only if setData ran before it.
 */
package com.seltanex.soltefen.views.bravavan.circle.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.views.bravavan.circle.bean.RelationshipBean;
import com.seltanex.soltefen.views.invite.beans.InviteAndApplyItemBean;
import com.seltanex.soltefen.widgets.THToast;

public class FamilyRequestDealDialog extends BaseDialog {
    @BindView(R.id.iv_role_arrow) ImageView roleArrow;
    @BindView(R.id.avatarIV) ImageView avatarIv;
    @BindView(R.id.nameTV) TextView nameTv;
    @BindView(R.id.relationship) TextView mRelationship;
    /**
     * Relation picked in the relation sub-dialog; null until the user picks one.
     */
    RelationshipBean.Item item;
    InviteAndApplyItemBean data;
    BaseActivityV2 mActivity;
    @BindView(R.id.role) TextView mRole;
    @BindView(R.id.activity_root) LinearLayout mRoot;
    /**
     * Role key, null until chosen or forced by selectRelation; mRelationKey starts from the
     * request's relation.
     */
    private String mRoleKey;
    private String mRelationKey;
    private OnResultListener mListener;

    @Override
    public int getLayoutInflate() {
        return R.layout.bb_circle_dialog_family_request_setting;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setWindowAnimations(R.style.dialog_animation_bottom_to_top);
        if(data != null) {
            ViewHelper.showUserAvatar(data.avatar, avatarIv);
            nameTv.setText(data.name);
            mRelationKey = data.relation;
            mRelationship.setText(StringHelper.getRelationVisibleByKey(mRelationKey));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Done in onStart, once the dialog window exists, so the window fills the whole screen.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @OnClick({R.id.relationship, R.id.role, R.id.followTV, R.id.goback})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relationship:selectRelation();break;
            case R.id.role:selectRole();break;
            case R.id.followTV:
                if(checkValues()){
                    // checkValues guarantees that an empty mRelationKey comes with a non-null
                    // item, so item.relation is sent only then, with isRelation false.
                    if(mListener != null) mListener.onDone(!TextUtils.isEmpty(mRelationKey), TextUtils.isEmpty(mRelationKey) ? item.relation : mRelationKey, mRoleKey);
                    dismiss();
                }
                break;
            case R.id.goback:dismiss();break;
        }
    }

    /**
     * Every close path goes through here, so the listener gets onDismiss after onDone as well.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(mListener != null)
            mListener.onDismiss();
    }

    private void selectRelation() {
        // An empty relation key forces the role to "can_view" and locks the role picker. A
        // non-empty key unlocks it and raises an empty or "can_view" role to "can_upload".
        // Example: choosing a keyed relation after an empty one turns "can_view" into
        // "can_upload".
        SelectRelationDialog.showDialog(mActivity, mRelationKey, item -> {
            this.item = item;
            mRelationKey = item.relation_key;
            if(TextUtils.isEmpty(item.relation_key)) {
                mRole.setEnabled(false);
                roleArrow.setVisibility(View.GONE);
                mRoleKey = "can_view";
            } else {
                mRole.setEnabled(true);
                roleArrow.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(mRoleKey) || "can_view".equalsIgnoreCase(mRoleKey)) {
                    mRoleKey = "can_upload";
                }
            }
            setRole();
            setRelation();
        });
    }

    private void selectRole() {
        SelectRoleDialog.showDialog(mActivity, mRoleKey, roleKey -> {
            mRoleKey = roleKey;
            setRole();
        });
    }

    private void setRole() {
        mRole.setText(Role.getRole(mRoleKey));
    }

    private void setRelation() {
        // Shows the picked relation's text in dark gray.
        mRelationship.setText(item.relation);
        mRelationship.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
    }

    private boolean checkValues(){
        // Fails only when there is neither a relation key nor a picked relation.
        if(TextUtils.isEmpty(mRelationKey) && item == null) {
            THToast.show(R.string.dlg_relationship_for_accepted_tip);
            return false;
        }

        if (TextUtils.isEmpty(mRoleKey)) {
            THToast.show(R.string.choose_role);
            return false;
        }

        return true;
    }

    public void setData(InviteAndApplyItemBean data) { this.data = data; }
    public void setActivity(BaseActivityV2 activity) { mActivity = activity; }
    public void setListener(OnResultListener l) { mListener = l; }

    /**
     * The activity, data and listener are set after show() is called.
     */
    public static void showDialog(BaseActivityV2 activity, InviteAndApplyItemBean data, OnResultListener l) {
        FamilyRequestDealDialog dialog = new FamilyRequestDealDialog();
        dialog.show(activity.getSupportFragmentManager());
        dialog.setActivity(activity);
        dialog.setData(data);
        dialog.setListener(l);
    }

    public interface OnResultListener{
        void onDone(boolean isRelation, String relationKey, String roleKey);
        void onDismiss();
    }
}
