/*
 * Shows a fixed-width, undimmed dialog fragment about a relation another member already holds,
 * with that member's avatar, name and phone. show stores the member and the continuation on a new
 * instance before display, and initData later fills the views from them. The close icon only
 * dismisses. The contact text dismisses and then runs onContinue.
 */
package com.seltanex.soltefen.views.familytree.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.IMember;

import app.support.BaseDialogFragment;

public class DuplicateRelationTipsDialog extends BaseDialogFragment {
    @BindView(R.id.msg_tv)
    TextView msgTv;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;

    /**
     * Set by show before display; when it is null, initData dismisses at once instead of filling
     * the views.
     */
    public IMember member;
    /** Run when the user goes on despite the duplicate (the contact text); null to only dismiss. */
    public Runnable onContinue;

    /** Shows the member already holding the relation; tapping the contact text runs onContinue. */
    public static void show(androidx.fragment.app.FragmentActivity activity, IMember member, Runnable onContinue) {
        DuplicateRelationTipsDialog dialog = new DuplicateRelationTipsDialog();
        dialog.member = member;
        dialog.onContinue = onContinue;
        dialog.showDialog(activity.getSupportFragmentManager());
    }

    @Override
    public int getLayoutId() {
        return 2131558719;
    }

    @Override
    public void onViewInflated(View v) {
        super.onViewInflated(v);

        ButterKnife.bind(this, v);
        // Fixes the dialog width at 280 dp converted to pixels.
        setSize(DensityUtils.dpToPx(280), null);
    }

    @Override
    public void initData() {
        if(member == null) {
            dismiss();
            return;
        }

        // The message is formatted with the member's display relation.
        msgTv.setText(Global.getFormattedString(2131952598, member.getDisplayRelation()));

        member.showMemberAvatar(avatarIv);
        nameTv.setText(member.getMDisplayName());
        phoneTv.setText(member.getMPhone());
        // A null or empty phone hides the phone line, because TextUtils.isEmpty treats both alike.
        phoneTv.setVisibility(TextUtils.isEmpty(member.getMPhone()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    /**
     * Both the contact text and the close icon dismiss; the contact text then runs onContinue.
     */
    @OnClick({
            R.id.contacter_tv,
            R.id.close_iv
    })
    public void onClick(View v) {
        dismiss();
        // The view id tells the two bound views apart. dismiss has already run, so onContinue
        // starts with the dialog closing.
        if (v.getId() == R.id.contacter_tv && onContinue != null) {
            onContinue.run();
        }
    }
}
