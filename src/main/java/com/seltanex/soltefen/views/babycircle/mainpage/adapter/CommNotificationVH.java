/*
 * Renders a notification row whose content comes from the entity's yesterYear item: an avatar, a
 * relative time, a title with optional content, and a type icon or thumbnail. setData either
 * collapses the root when reading yesterYear throws, or restores the root's saved height and
 * margin and then runs setAvatar, setTime, setTitle and setImage in turn. A root tap opens
 * yesterYear's open_url. Because rows are recycled, each step resets the visibility and listeners
 * it controls before setting them again.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.OnedayEntity;

public class CommNotificationVH extends HeaderFooterHolder
{
    @BindView(R.id.view_header)
    RelativeLayout headerView;
    @BindView(R.id.view_footer)
    LinearLayout footerView;

    private RelativeLayout mRoot;
    private ImageView mAvatarIV;
    private TextView mTimeTV;
    private TextView mTitleTV;
    private TextView mContentTV;
    private ImageView mIV;
    /**
     * mRootHeight and mRootTopMargin hold the layout height and top margin read once in the
     * constructor. setData uses them to undo an earlier collapse to 0.
     */
    private int mRootHeight;
    private int mRootTopMargin;

    public CommNotificationVH(View itemView)
    {
        super(itemView);
        mRoot = itemView.findViewById(R.id.notification_v2_item_root);
        mAvatarIV = itemView.findViewById(R.id.notification_v2_item_avatarIV);
        mTimeTV = itemView.findViewById(R.id.notification_v2_item_timeTV);
        mTitleTV = itemView.findViewById(R.id.notification_v2_item_titleTV);
        mContentTV = itemView.findViewById(R.id.notification_v2_item_contentTV);
        mIV = itemView.findViewById(R.id.notification_v2_item_IV);
        RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) mRoot.getLayoutParams();
        mRootHeight = rootParams.height;
        mRootTopMargin = rootParams.topMargin;

        // The tap does nothing unless yesterYear exists and has a non-empty open_url. The url is
        // passed to SwitchToUriHelper with the main_webview tag.
        mRoot.setOnClickListener((View v) -> {
            if (null != entity.getYesterYear() && !TextUtils.isEmpty(entity.getYesterYear().open_url)) {
                SwitchToUriHelper.switchTo(v.getContext(), Uri.parse(entity.getYesterYear().open_url), "main_webview");
            }
        });
    }

    @Override
    public void setData(BaseEntity t, ActivityBase context, int position) {
        super.setData(t, context, position);
        // The footer is shown or removed according to the entity's socialable flag before anything
        // else in the row is decided.
        setFooterVisible(t.socialable);
        OnedayEntity yesterYear;
        try {
            yesterYear = entity.getYesterYear();
        }catch (Exception e) {
            // When reading yesterYear throws, the root is hidden and its height and top margin are
            // set to 0, so the row leaves no gap.
            mRoot.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRoot.getLayoutParams();
            params.height = 0;
            params.topMargin = 0;
            mRoot.invalidate();
            return;
        }
        // Restoring the saved size is needed because a recycled holder may have been collapsed by
        // the branch above.
        RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) mRoot.getLayoutParams();
        rootParams.height = mRootHeight;
        rootParams.topMargin = mRootTopMargin;
        mRoot.setVisibility(View.VISIBLE);
        // A null yesterYear leaves the root visible at full size but skips every content setter.
        if(yesterYear == null)
        {
            return;
        }
        setAvatar();
        setTime();
        setTitle();
        setImage();
    }

    private void setAvatar() {
        // The previous listener and clickability are cleared first, so only a baby avatar set
        // below is tappable.
        mAvatarIV.setOnClickListener(null);
        mAvatarIV.setClickable(false);
        // Order of cases: an entity from a user with a known user shows that user's avatar, or the
        // male default when the avatar is empty. Type 15 shows the shop icon. Any other entity
        // shows its baby's avatar, or the launcher icon when it has no baby.
        if (entity.from_user && null!=entity.getUser()) {
            if (TextUtils.isEmpty(entity.getUser().getAvatar()))
            {
                mAvatarIV.setImageResource(R.drawable.family_tree_avatar_male);
            }
            else
            {
                ImageLoaderHelper.getInstance().showCircle(entity.getUser().getAvatar(), mAvatarIV, R.drawable.family_tree_avatar_male);
            }
        } else if (entity != null){
            if(15 == entity.type) {
                mAvatarIV.setImageResource(R.drawable.notice_icon_shop);
            }else {
                final Baby baby = entity.getBaby();
                if (baby != null) {
                    ViewHelper.showBabyCircleAvatar(baby, mAvatarIV);
                    // A baby avatar tap makes that baby current and starts the home screen. Any
                    // exception from these calls is caught and ignored.
                    mAvatarIV.setOnClickListener((View view) -> {
                        try
                        {
                            BabyProvider.getInstance().setCurrentBabyId(baby.getId());
                            Global.log4Timeout("TI4OUT-X8:");
                            Global.startHome(SolteFenApplication.getInstance());
                        }
                        catch (Exception e) { }
                    });
                }else {
                    mAvatarIV.setImageResource(R.mipmap.ic_launcher);
                }
            }
        } else {
            mAvatarIV.setOnClickListener(null);
            mAvatarIV.setImageResource(R.mipmap.ic_launcher);
        }
    }

    private void setTime() {
        if (entity != null && entity.taken_at_gmt > 0) {
            mTimeTV.setVisibility(View.VISIBLE);
            // taken_at_gmt is multiplied by 1000L, so a value of 90 becomes 90000 ms before the
            // distance to now is formatted. A value of 0 or less hides the time.
            mTimeTV.setText(DateHelper.getDistanceNowTime(entity.taken_at_gmt * 1000L));
        } else {
            mTimeTV.setVisibility(View.GONE);
        }
    }

    private void setTitle() {
        // With a title, the title and content appear on two lines. Without one, the content moves
        // into the title view and the content view is hidden.
        if (!TextUtils.isEmpty(entity.getYesterYear().title)) {
            mTitleTV.setVisibility(View.VISIBLE);
            mTitleTV.setText(entity.getYesterYear().title);
            setContent();
        } else {
            mTitleTV.setVisibility(View.VISIBLE);
            mContentTV.setVisibility(View.GONE);
            mTitleTV.setText(entity.getYesterYear().content);
        }
    }

    public void setContent() {
        mContentTV.setVisibility(View.VISIBLE);
        mContentTV.setText(entity.getYesterYear().content);
    }

    private void setImage() {
        // Hidden first so that every case that matches nothing leaves the image gone. Type 21
        // takes priority, then types 11 and 12, and only after them the yesterYear type.
        mIV.setVisibility(View.GONE);
        if (21 == entity.type) {
            mIV.setVisibility(View.VISIBLE);
            mIV.setImageDrawable(mIV.getResources().getDrawable(R.drawable.notification_v2_redbag));
        }else if(11 == entity.type || 12 == entity.type){
            mIV.setVisibility(View.VISIBLE);
            mIV.setImageDrawable(mIV.getResources().getDrawable(R.drawable.notification_v2_invite));
        } else if (null != entity.getYesterYear() && !TextUtils.isEmpty(entity.getYesterYear().type)) {
            // A yesterYear type that is neither rich_text nor has a thumb leaves the image gone.
            if ("rich_text".equalsIgnoreCase(entity.getYesterYear().type)) {
                mIV.setVisibility(View.VISIBLE);
                mIV.setImageDrawable(mIV.getResources().getDrawable(R.drawable.notification_v2_diary));
            } else if (!TextUtils.isEmpty(entity.getYesterYear().thumb)) {
                mIV.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().show(entity.getYesterYear().thumb, mIV);
            }
        }
    }

    private void setHeaderVisible(boolean visible)
    {
        if (headerView != null)
        {
            headerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * true shows the footer and false sets GONE, so the footer takes no space. The null check
     * skips the call if the footer was never bound.
     */
    private void setFooterVisible(boolean visible)
    {
        if (footerView != null)
        {
            footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
