/*
 * Fills a member profile card from a RelationshipModel: avatar, name, relation, contact detail,
 * permission and visit counts. setSimpleParentInfo stores the model and the manager flag, which
 * setRelationClickListener then uses to decide which rows take clicks; a listener set before the
 * data is kept and attached once the data arrives. A pending invitation shows only the name and
 * invitation text and stops early. freshRelationShip and freshPermission update single texts after
 * a change without rebuilding the card.
 */
package com.seltanex.soltefen.controls;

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

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.models.photoalbum.Role;

/**
 * 自定义头像+信息控件
 */
public class SimpleParentInfoWithAvatar extends LinearLayout {

    /**
     * When false, the nickname row is never shown; it must be set before setSimpleParentInfo to
     * take effect.
     */
    public boolean showName = true;
    private RelationshipModel relationshipModel;
    private boolean isManager;

    @BindView(R.id.layout_info)
    LinearLayout layoutInfo;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tv_pending_tips)
    TextView tvPending;
    @BindView(R.id.dvdMiddle)
    View dvdMiddle;
    @BindView(R.id.layoutRelation)
    RelativeLayout layoutRelation;
    @BindView(R.id.tvRelation)
    TextView tvRelation;
    @BindView(R.id.imgAvatar)
    ImagePlus imgAvatar;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.layoutPhone)
    RelativeLayout layoutPhone;
    @BindView(R.id.layoutEmail)
    RelativeLayout layoutEmail;
    @BindView(R.id.layoutPermission)
    RelativeLayout layoutPermission;
    @BindView(R.id.tvPermission)
    TextView tvPermission;
    @BindView(R.id.layoutNickName)
    RelativeLayout layoutNickName;
    @BindView(R.id.dvdLast)
    View dvdLast;
    @BindView(R.id.tv_recent_visit)
    TextView tvRecentVisit;
    @BindView(R.id.tv_total_visit)
    TextView tvTotalVisit;

    /**
     * Kept so that a listener given before any data is attached once setSimpleParentInfo runs.
     */
    View.OnClickListener onClickListener;

    public SimpleParentInfoWithAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.simple_parent_info_with_avatar_in_edit, this, true);
        ButterKnife.bind(this);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setSimpleParentInfo(String imgUrl, boolean isPending, RelationshipModel parent, boolean isManager) {
        this.relationshipModel = parent;
        this.isManager = isManager;

        setPicture(imgUrl, parent);

        // A pending member never reaches the permission text or the listener step below.
        if (isPending) {
            tvName.setText(parent.getDisplayName());
            tvPending.setText(Global.getString(R.string.invitation_pending, parent.getDisplayName()));
            tvName.setVisibility(View.VISIBLE);
            tvPending.setVisibility(View.VISIBLE);
            tvRecentVisit.setVisibility(View.GONE);
            tvTotalVisit.setVisibility(View.GONE);
            layoutInfo.setVisibility(View.GONE);
            dvdLast.setVisibility(View.GONE);
            dvdMiddle.setVisibility(View.GONE);
            return;
        }

        // An empty display name leaves tvName's text and visibility as an earlier call left them.
        if (!TextUtils.isEmpty(parent.getDisplayName())) {
            tvName.setText(parent.getDisplayName());
            tvName.setVisibility(View.VISIBLE);
        }
        tvPending.setVisibility(View.GONE);
        tvRecentVisit.setVisibility(View.VISIBLE);
        tvTotalVisit.setVisibility(View.VISIBLE);
        layoutInfo.setVisibility(View.VISIBLE);
        dvdLast.setVisibility(View.VISIBLE);
        dvdMiddle.setVisibility(View.VISIBLE);

        // At most the relation and email rows appear together; phone shows only when neither of
        // them does, and nickname only when no other row does. Example: with no relation, no email
        // and a phone set, the phone row shows and the nickname row stays hidden even with
        // showName true.
        boolean haveVisible = false;
        if(!TextUtils.isEmpty(parent.getRelation())){
            tvRelation.setText(parent.getRelation());
            layoutRelation.setVisibility(View.VISIBLE);
            haveVisible = true;
        }else{
            layoutRelation.setVisibility(View.GONE);
        }

        if(isManager){
            ViewHelper.setTextViewDrawable(tvRelation, 0,0, R.drawable.right_arrow_light_gray, 0);
            tvRelation.setCompoundDrawablePadding(DeviceUtils.dpToPx(10));

            parent.user.isCurrentUser();
        }else {
            ViewHelper.setTextViewDrawable(tvRelation, 0,0, 0, 0);
        }

        // The permission arrow appears only when a manager views another family member, the same
        // test setRelationClickListener uses for the permission click.
        if(isManager && !parent.user.isCurrentUser() && parent.family){
            ViewHelper.setTextViewDrawable(tvPermission, 0,0, R.drawable.right_arrow_light_gray, 0);
            tvPermission.setCompoundDrawablePadding(DeviceUtils.dpToPx(10));
        }else {
            ViewHelper.setTextViewDrawable(tvPermission, 0,0, 0, 0);
        }

        if(!TextUtils.isEmpty(parent.user.email)){
            tvEmail.setText(parent.user.email);
            layoutEmail.setVisibility(View.VISIBLE);
            haveVisible = true;
        }else {
            layoutEmail.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(parent.user.phone) && !haveVisible){
            tvPhone.setText(parent.user.phone);
            layoutPhone.setVisibility(View.VISIBLE);
            haveVisible = true;
        }else {
            layoutPhone.setVisibility(View.GONE);
        }
        // Reading display_name needs parent.user to be a User, or the cast throws.
        if(!TextUtils.isEmpty(((User)parent.user).display_name) && showName && !haveVisible){
            tvNickName.setText(((User)parent.user).display_name);
            layoutNickName.setVisibility(View.VISIBLE);
            haveVisible = true;
        }else {
            layoutNickName.setVisibility(View.GONE);
        }
        // The divider set visible earlier is hidden again when no detail row shows.
        if(haveVisible)
            dvdLast.setVisibility(View.VISIBLE);
        else
            dvdLast.setVisibility(View.GONE);

        tvTotalVisit.setText(Global.getString(R.string.total_visit, parent.views_count));
        // last_access_at is multiplied by 1000 before formatting; zero or a negative value hides
        // the recent-visit line.
        if(parent.last_access_at > 0) {
            tvRecentVisit.setVisibility(View.VISIBLE);
            tvRecentVisit.setText(Global.getString(R.string.recent_visit, DateHelper.formatMDHMDate(parent.last_access_at * 1000)));
        }else{
            tvRecentVisit.setVisibility(View.GONE);
        }

        layoutPermission.setVisibility(isManager?View.VISIBLE:View.GONE);
        // Non-family members always show the can_view role, whatever their permission field holds.
        tvPermission.setText(Role.getRole(parent.family?parent.permission: "can_view"));

        //设置监听
        if (onClickListener != null) {
            setRelationClickListener(onClickListener);
        }
    }

    public void setPicture(String imgUrl, RelationshipModel parent) {
        // Without a profile picture, family members get an icon chosen by relation and others a
        // generic head; imgUrl is used only when a picture exists, with that head as fallback.
        if(parent.user.profile_picture == null) {
            if(parent.family)
                ViewHelper.setRelationIcon(imgAvatar, parent.relation, true);
            else
                imgAvatar.setImageResource(R.drawable.image_head_user_rounded);
        }else {
            imgAvatar.setImageDrawableAvatar(imgUrl, parent.user.profile_picture
                    , R.drawable.image_head_user_rounded);
        }
    }

    public void setRelationClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        // Nothing is attached before data arrives or for non-managers; the relation row takes
        // clicks for any member, the permission row only for a family member other than the
        // current user.
        if (relationshipModel != null) {
            if(isManager){
                layoutRelation.setOnClickListener(onClickListener);
                if(relationshipModel.user != null && !relationshipModel.user.isCurrentUser() && relationshipModel.family)
                    layoutPermission.setOnClickListener(onClickListener);
            }
        }
    }

    public void freshRelationShip(String relation){
        // The relation key is turned into visible text, unlike freshPermission, which shows its
        // argument as given.
        tvRelation.setText(StringHelper.getRelationVisibleByKey(relation));
    }

    public void freshPermission(String permission){
        tvPermission.setText(permission);
    }

    public ImageView getImageView() {
        return imgAvatar;
    }
}
