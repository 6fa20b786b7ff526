/*
 * A dialog that asks the user to type a custom relationship to a member. show builds it with the
 * member and a callback. Once shown, processData fills in the current user's avatar and the
 * member's avatar, name and prompt, and closes the dialog at once if no member was given. Confirm
 * with non-empty text hands the text to the callback and closes. Empty text shows a toast and
 * keeps the dialog open. The close button dismisses without calling back.
 */
package com.seltanex.soltefen.views.familytree.relation.edit.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.widgets.THToast;

public class EditCustomRelationDialog extends BaseDialog implements View.OnClickListener {
    ImageView mAvatarIv1, mAvatarIv2;
    TextView mContentTV, mOtherTv;
    EditText relationEt;
    IMember member;
    OnRelationCustomListener listener;

    @Override
    public void initView(View container) {
        mAvatarIv1 = container.findViewById(R.id.upgrade_confirm_avatar_iv1);
        mAvatarIv2 = container.findViewById(R.id.upgrade_confirm_avatar_iv2);
        mContentTV = container.findViewById(R.id.content_tv);
        mOtherTv = container.findViewById(R.id.upgrade_confirm_other_name);
        relationEt = container.findViewById(R.id.et_msg);

        // Both buttons go through onClick, which tells them apart by id.
        container.findViewById(R.id.confirm_btn).setOnClickListener(this::onClick);
        container.findViewById(R.id.close_btn).setOnClickListener(this::onClick);

        int width = DeviceUtils.dpToPx(280);
        setCustomWidthAndHeight(width, null);
        // Back and outside touches don't close it, so the dialog ends through its buttons or a
        // missing member.
        setCancelable(false);
    }

    @Override
    public void processData() {
        // Skipped when the user has no picture, so the layout's own image stays.
        if(!TextUtils.isEmpty(UserProvider.getUser().profile_picture)) {
            ImageLoaderHelper.getInstance().showCircle(UserProvider.getUser().profile_picture, mAvatarIv1);
        }
        if(member == null) {
            dismiss();
            return;
        }

        member.showMemberAvatar(mAvatarIv2);
        mOtherTv.setText(member.getMDisplayName());
        mContentTV.setText(Global.getString(R.string.is_my_relation, member.getMDisplayName()));
    }

    public EditCustomRelationDialog setMember(IMember member) {
        this.member = member;
        return this;
    }
    public EditCustomRelationDialog setListener(OnRelationCustomListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.confirm_btn) {
            // The text is passed exactly as typed, with no trimming, so a string of spaces counts
            // as non-empty.
            String relation = relationEt.getText().toString();
            if(!TextUtils.isEmpty(relation)) {
                // With a null listener the dialog still closes, just without a result.
                if(listener != null)
                    listener.onRelationInput(relation);
                dismiss();
            } else {
                THToast.show(R.string.relation_can_not_be_empty);
            }
        } else {
            // Any other clicked view, here the close button, dismisses without calling the
            // listener.
            dismiss();
        }
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_edit_custom_relation;
    }

    /**
     * Each call creates a new dialog instance, with the member and listener set before it is
     * shown.
     */
    public static void show(FragmentManager fm, IMember member, OnRelationCustomListener listener) {
        new EditCustomRelationDialog()
                .setMember(member)
                .setListener(listener)
                .show(fm);
    }

    public interface OnRelationCustomListener {
        void onRelationInput(String relation);
    }
}
