/*
 * Shows a card for one relationship: the avatar, a name, the relation, one contact detail, visit
 * statistics and a permission row. setSimpleParentInfo fills the card from a RelationshipModel. It
 * uses a short layout for a pending invitation and a full layout otherwise. The model and the
 * manager flag are kept so setRelationClickListener can decide which rows become clickable. The
 * listener can be set before or after the data, because setSimpleParentInfo attaches the stored
 * listener again at its end in the non-pending case.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.base.Role;

public class SimpleParentInfoWithAvatar extends LinearLayout {
    @BindView(R.id.tvNickName)          TextView tvNickName;
    @BindView(R.id.layoutNickName)  RelativeLayout  layoutNickName;
    @BindView(R.id.tvName)          TextView tvName;
    @BindView(R.id.tvPhone)             TextView tvPhone;
    @BindView(R.id.layoutPhone)     RelativeLayout  layoutPhone;
    @BindView(R.id.tvEmail)             TextView tvEmail;
    @BindView(R.id.layoutEmail)     RelativeLayout  layoutEmail;
    @BindView(R.id.tv_recent_visit)     TextView tvRecentVisit;
    @BindView(R.id.tv_total_visit)      TextView tvTotalVisit;
    @BindView(R.id.layout_info)         LinearLayout layoutInfo;
    @BindView(R.id.dvdLast)             View dvdLast;
    @BindView(R.id.dvdMiddle)           View dvdMiddle;

    @BindView(R.id.imgAvatar)           ImagePlus imgAvatar;
    @BindView(R.id.tvRelation)          TextView tvRelation;
    @BindView(R.id.layoutRelation)      RelativeLayout  layoutRelation;
    @BindView(R.id.tv_pending_tips)     TextView tvPending;
    @BindView(R.id.tvPermission)        TextView tvPermission;
    @BindView(R.id.layoutPermission)    RelativeLayout  layoutPermission;

    View.OnClickListener onClickListener;
    /**
     * Must be set before setSimpleParentInfo to affect whether the nickname row can appear.
     */
    public boolean showName = true;

    //是否是共同管理员
    private boolean isManager;
    /**
     * Kept with isManager so setRelationClickListener can check these conditions whenever it is
     * called.
     */
    private RelationshipModel relationshipModel;

    public SimpleParentInfoWithAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.simple_parent_info_with_avatar_in_edit, this, true);
        ButterKnife.bind(this);
        // Centers the inflated children horizontally within this vertical LinearLayout.
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setSimpleParentInfo(String picPath, boolean isPending, RelationshipModel relationship, boolean isManager){
        this.relationshipModel = relationship;
        this.isManager = isManager;

        // The avatar is set first in both the pending and the full layout.
        setPicture(picPath, relationship);

        // The pending branch shows only the name and the invitation text, hides the visit and info
        // views, and returns early. Because of that early return, no click listener is attached
        // for a pending row.
        if(isPending) {
            tvName.setText(relationship.getDisplayName());
            tvPending.setText(Global.getString(R.string.invitation_pending, relationship.getDisplayName()));
            tvName.setVisibility(View.VISIBLE);
            tvPending.setVisibility(View.VISIBLE);
            tvRecentVisit.setVisibility(View.GONE);
            tvTotalVisit.setVisibility(View.GONE);
            layoutInfo.setVisibility(View.GONE);
            dvdLast.setVisibility(View.GONE);
            dvdMiddle.setVisibility(View.GONE);
            return;
        }else {
            // An empty display name leaves the name view's earlier text and visibility unchanged.
            if (!TextUtils.isEmpty(relationship.getDisplayName())) {
                tvName.setText(relationship.getDisplayName());
                tvName.setVisibility(View.VISIBLE);
            }
            tvPending.setVisibility(View.GONE);
            tvRecentVisit.setVisibility(View.VISIBLE);
            tvTotalVisit.setVisibility(View.VISIBLE);
            layoutInfo.setVisibility(View.VISIBLE);
            dvdLast.setVisibility(View.VISIBLE);
            dvdMiddle.setVisibility(View.VISIBLE);

            // showSet records whether any detail row is shown. The relation and email rows appear
            // on their own, phone appears only if neither of them did, and the nickname appears
            // only if none did. For example, a relation of "Dad", no email and a phone number
            // shows the relation but hides the phone.
            boolean showSet = false;
            if(!TextUtils.isEmpty(relationship.getRelation())) {
                tvRelation.setText(relationship.getRelation());
                layoutRelation.setVisibility(View.VISIBLE);
                showSet = true;
            }else {
                layoutRelation.setVisibility(View.GONE);
            }
            if(isManager) {
                ViewHelper.setTextViewDrawable(tvRelation, 0, 0, R.drawable.right_arrow_light_gray, 0);
                tvRelation.setCompoundDrawablePadding(DeviceUtils.dpToPx(10));
                relationship.user.isCurrentUser();
            }else {
                ViewHelper.setTextViewDrawable(tvRelation, 0, 0, 0, 0);
            }
            // In this branch relationship.user must be non-null, because it is read here without a
            // check. The permission arrow needs three things: a manager viewer, a row user other
            // than the current user, and a family relationship. The same conditions decide whether
            // setRelationClickListener makes the permission row clickable.
            if(isManager && !relationship.user.isCurrentUser() && relationship.family){
                ViewHelper.setTextViewDrawable(tvPermission, 0, 0, R.drawable.right_arrow_light_gray, 0);
                tvPermission.setCompoundDrawablePadding(DeviceUtils.dpToPx(10));
            }else {
                ViewHelper.setTextViewDrawable(tvPermission, 0, 0, 0, 0);
            }

            if(!TextUtils.isEmpty(relationship.user.email)) {
                tvEmail.setText(relationship.user.email);
                layoutEmail.setVisibility(View.VISIBLE);
                showSet = true;
            }
            else {
                layoutEmail.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(relationship.user.phone) && !showSet) {
                tvPhone.setText(relationship.user.phone);
                layoutPhone.setVisibility(View.VISIBLE);
                showSet = true;
            }
            else {
                layoutPhone.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(relationship.user.display_name) && showName && !showSet){
                tvNickName.setText(relationship.user.display_name);
                layoutNickName.setVisibility(View.VISIBLE);
                showSet = true;
            }else {
                layoutNickName.setVisibility(View.GONE);
            }

            // This overrides the VISIBLE set above, so the last divider appears only when at least
            // one detail row is shown.
            if(showSet)
                dvdLast.setVisibility(View.VISIBLE);
            else
                dvdLast.setVisibility(View.GONE);

            tvTotalVisit.setText(Global.getString(R.string.total_visit, relationship.views_count));
            if (relationship.last_access_at > 0) {
                tvRecentVisit.setVisibility(VISIBLE);
                // Multiplying by 1000 turns a value in seconds into the milliseconds the formatter
                // takes. Zero or a negative value hides the line instead.
                tvRecentVisit.setText(Global.getString(R.string.recent_visit, DateHelper.formatMDHMDate(relationship.last_access_at * 1000)));
            }else{
                tvRecentVisit.setVisibility(GONE);
            }
            layoutPermission.setVisibility(isManager ? VISIBLE : GONE);
            // A non-family relationship always shows the "can_view" role, whatever its own
            // permission field holds.
            tvPermission.setText(Role.getRole(relationship.family ? relationship.permission : "can_view"));
        }

        // Attaches a listener that was stored earlier now that the model and the manager flag are
        // known.
        if(onClickListener != null)
            setRelationClickListener(onClickListener);
    }

    /**
     * Falls back to defaultRes when there is no user or the profile picture is empty. In that case
     * picPath is ignored.
     */
    public void setPicture(String picPath, RelationshipModel relationship){
        if(relationship.user == null || TextUtils.isEmpty(relationship.user.profile_picture))
            imgAvatar.setImageResource(relationship.defaultRes);
        else
            imgAvatar.setImageDrawableAvatar(picPath, relationship.user.profile_picture, relationship.defaultRes);
    }

    /**
     * The listener is always stored, but it is attached only once a model exists and the viewer is
     * a manager. The permission row additionally needs a non-null user other than the current user
     * and a family relationship.
     */
    public void setRelationClickListener(View.OnClickListener clickListener){
        this.onClickListener = clickListener;
        if(relationshipModel != null && isManager) {
            layoutRelation.setOnClickListener(clickListener);
            if(relationshipModel.user != null && !relationshipModel.user.isCurrentUser() && relationshipModel.family)
                layoutPermission.setOnClickListener(clickListener);
        }
    }

    /**
     * Maps the key to display text through StringHelper and updates only the label, not the stored
     * relationshipModel.
     */
    public void freshRelationShip(String key){
        tvRelation.setText(StringHelper.getRelationVisibleByKey(key));
    }

    /**
     * The role string is shown as given, without the Role.getRole mapping that setSimpleParentInfo
     * uses.
     */
    public void freshPermission(String role){
        tvPermission.setText(role);
    }

    /**
     * Returns the avatar view, typed as ImageView.
     */
    public ImageView getImageView(){
        return imgAvatar;
    }
}
