/*
 * Binds one notification row: an avatar, a relative time, and, when the entry carries moments, a
 * title and thumbnail built from the first moment. setData must run before any other binding step,
 * because each helper reads mData. setAvatar and setTime run for every entry. The title is only
 * filled inside setImage, so it shows only when a moment exists and is rich text, a picture or a
 * video. The avatar gets its own click handler that switches the current baby and opens the home
 * screen. The row-level click reads the isDairy flag that setImage sets.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;

public class ResCommNotificationVH extends BaseHolder implements View.OnClickListener {

    private RelativeLayout mRoot;
    private ImageView mAvatarIV;
    private TextView mTimeTV, mTitleTV, mContentTV;
    private ImageView mIV;

    /**
     * Entry currently shown; each setData call replaces it, and the row's views are reused for the
     * next entry.
     */
    private BaseEntity mData;

    public ResCommNotificationVH(View convertView) {
        super(convertView);
        mRoot = (RelativeLayout)convertView.findViewById(R.id.notification_v2_item_root);
        mAvatarIV = (ImageView)convertView.findViewById(R.id.notification_v2_item_avatarIV);
        mTimeTV = (TextView)convertView.findViewById(R.id.notification_v2_item_timeTV);
        mTitleTV = (TextView)convertView.findViewById(R.id.notification_v2_item_titleTV);
        mContentTV = (TextView)convertView.findViewById(R.id.notification_v2_item_contentTV);
        mIV = (ImageView)convertView.findViewById(R.id.notification_v2_item_IV);

        // Row clicks go to onClick below; avatar clicks are wired separately in setAvatar.
        mRoot.setOnClickListener(this);
    }

    @Override
    public void setData(BaseEntity data) {
        mData = data;
        setAvatar();
        setTime();
        // Without a moment there is no title or image to show
        if(mData.getNMoment() == null || mData.getNMoment().size() == 0) {
            mTitleTV.setVisibility(View.GONE);
            mIV.setVisibility(View.GONE);
            return;
        }

        setImage();
    }

    private void setAvatar() {
        if(mData != null) {
            // Type 15 always gets the shop icon and no click handler, even if the entry has a
            // baby.
            if(15 == mData.type) {
                mAvatarIV.setOnClickListener(null);
                mAvatarIV.setImageResource(R.drawable.notice_icon_shop);
            }else{
                // Captured as final so the click handler acts on the baby bound at this time, not
                // on a later entry.
                final Baby baby = mData.getBaby();
                if(baby != null) {
                    ViewHelper.showBabyCircleAvatar(baby, mAvatarIV);
                    mAvatarIV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Any exception from switching baby or starting home is swallowed, so
                            // a failed tap does nothing visible.
                            try{
                                BabyProvider.getInstance().setCurrentBabyId(baby.getId());
                                Global.log4Timeout("TI4OUT-X9:");
                                Global.startHome(SolteFenApplication.getInstance());
                            }catch (Exception e){
                            }
                        }
                    });
                }else{
                    // The listener is cleared explicitly because a reused row may still hold one
                    // from an earlier entry with a baby.
                    mAvatarIV.setOnClickListener(null);
                    mAvatarIV.setImageResource(R.drawable.notice_icon_system);
                }
            }
        } else {
            mAvatarIV.setOnClickListener(null);
            mAvatarIV.setImageResource(R.drawable.notice_icon_system);
        }
    }

    private void setTime() {
        // Zero or negative times hide the field. The value is scaled by 1000 before it reaches
        // DateHelper, so 1600 is passed as 1600000.
        if(mData != null && mData.taken_at_gmt > 0) {
            mTimeTV.setText(DateHelper.getDistanceNowTime(mData.taken_at_gmt * 1000));
            mTimeTV.setVisibility(View.VISIBLE);
        } else {
            mTimeTV.setVisibility(View.GONE);
        }
    }

    /**
     * The three format arguments are the baby's nickname plus the relation label, the bare
     * nickname, and the content-type word. Type 18 picks the like string, and every other type
     * picks the comment string. Without a baby the title is hidden.
     */
    private void setTitle(String content){
        if (mData.getBaby() != null) {
            if (mData.type == 18) {
                mTitleTV.setText(Global.getString(R.string.has_like, mData.getBaby().getNickname() + StringHelper.getRelationVisibleByKey(mData.relation), mData.getBaby().getNickname(), content));
            } else {
                mTitleTV.setText(Global.getString(R.string.has_cmts, mData.getBaby().getNickname() + StringHelper.getRelationVisibleByKey(mData.relation), mData.getBaby().getNickname(), content));
            }
            mTitleTV.setVisibility(View.VISIBLE);
        } else {
            mTitleTV.setVisibility(View.GONE);
        }
    }

    private void setContent(String content) {
        mContentTV.setText(content);
        mContentTV.setVisibility(View.VISIBLE);
    }

    /**
     * Set to true here when the first moment is rich text; onClick reads it.
     */
    boolean isDairy;

    private void setImage() {
        mIV.setVisibility(View.VISIBLE);

        // Only the first moment decides the thumbnail and the title; any further moments are
        // ignored.
        NMoment nMoment = mData.getNMoment().get(0);
        if(nMoment.isRichText()) {
            mIV.setImageDrawable(mIV.getResources().getDrawable(R.drawable.notification_v2_diary));
            setTitle(Global.getString(R.string.search_type_content_type_diary));
            isDairy = true;
        } else if(nMoment.isPicture() || nMoment.isVideo()) {
            // Pictures and videos share this path, with the small-width picture URL loaded into
            // the thumbnail.
            ImageLoaderHelper.getInstance().show(nMoment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), mIV);
            setTitle(Global.getString(R.string.search_type_content_type_picture));
        } else {
            // For any other moment kind the thumbnail is hidden and setTitle is not called.
            mIV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(isDairy){
        }else{
        }
    }

}
