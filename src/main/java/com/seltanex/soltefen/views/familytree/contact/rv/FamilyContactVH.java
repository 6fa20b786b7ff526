/*
 * Draws one contact row and turns a tap on its button into an add-family request. setData stores
 * the model and fills the avatar, name, description and button from it. It uses the contact's own
 * data when no app user is attached and the user's profile otherwise. The click handler reads that
 * stored model, so setData must run before any tap. It builds a UserEntity and opens
 * AddFamilyFromContactActivity, passing true only for rows with a user.
 */
package com.seltanex.soltefen.views.familytree.contact.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.login.views.area.CountryCodeUtil;
import com.seltanex.soltefen.views.familytree.contact.model.FamilyContactModel;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.register.AddFamilyFromContactActivity;

public class FamilyContactVH extends RecyclerView.ViewHolder {

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.btnOp)
    TextView btnOp;

    private FamilyContactModel model;

    public FamilyContactVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setData(FamilyContactModel data, boolean isLast) {
        model = data;
        // Only the last row gets a 100 dp bottom margin; other rows are set back to 0 because
        // holders are reused across positions.
        ViewHelper.setMargins(itemView, 0, 0, 0, DeviceUtils.dpToPx(isLast ? 100.0 : 0.0));

        // Without a user the row shows the default avatar, the contact name and its phone, with
        // the logo hidden.
        if(data.user == null) {
            ivAvatar.setImageResource(R.drawable.family_tree_avatar_male);
            tvName.setText(data.name);
            ivLogo.setVisibility(View.GONE);
            tvDesc.setText(data.phone);
            btnOp.setText(R.string.invite);
        }
        else{
            // With a user the row shows the user's avatar and name, the logo, and a description
            // built from the contact's name and phone.
            ImageLoaderHelper.getInstance().showCircle(model.user.getAvatar(),ivAvatar, R.drawable.family_tree_avatar_male);
            tvName.setText(model.user.getName());
            ivLogo.setVisibility(View.VISIBLE);
            tvDesc.setText(ResourceUtils.getString(R.string.contact_soltefen_user_desc,model.name,model.phone));
            btnOp.setText(R.string.btn_add);
        }

        // These lines set the final button state: an invited row shows has_invite on a transparent
        // background and is disabled whether or not it has a user, while e.g. an uninvited row
        // with a user shows btn_add and stays enabled.
        btnOp.setText(Global.getString(data.hasInvite?R.string.has_invite:(data.user==null?R.string.invite:R.string.btn_add)));
        btnOp.setBackgroundResource(data.hasInvite?R.drawable.transparent:R.drawable.btn_selector);
        btnOp.setEnabled(!data.hasInvite);
    }

    @OnClick({R.id.btnOp})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOp:
                // A plain contact is sent with its name, phone, the code CountryCodeUtil returns
                // for this context and the guessed relation, with flag false.
                if(model.user == null) {
                    UserEntity item = new UserEntity();
                    item.setMName(model.name);
                    item.setMPhone(model.phone);
                    item.setMPhoneCode(CountryCodeUtil.GetCountryZipCode(view.getContext()));
                    item.setMRelationship(model.relation);
                    AddFamilyFromContactActivity.launchActivity(view.getContext(), item, false);
                }
                else{
                    // An app user is sent built from the user, with the contact name as nickname
                    // and the relation, with flag true.
                    UserEntity item = new UserEntity(model.user);
                    item.setMRelationship(model.relation);
                    item.setMNickName(model.name);
                    AddFamilyFromContactActivity.launchActivity(view.getContext(),item, true);
                }
                break;
        }
    }
}
