/*
 * Shows one comment row with an avatar, name, content and time text, and reports taps on the row
 * to an optional listener. The constructors inflate the layout and look up the child views through
 * initView, which then calls setData with the still-empty fields, so the row starts hidden until a
 * comment is supplied. setData may be called again to rebind the row. A tap passes the bound
 * CommentModel to mListener.
 */
package com.seltanex.soltefen.views.bravavan.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.CommentModel;

public class BravaVanCmtItem extends FrameLayout implements View.OnClickListener {

    private ViewGroup mRoot;
    private ImageView mAvatarIv;
    private TextView mNameTv;
    private TextView mContentTv;
    private TextView mTimeTv;

    private CommentModel mCmt;
    private boolean mShowTime;

    public BravaVanCmtItem(@NonNull Context context) {
        super(context);
        initView();
    }

    public BravaVanCmtItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BravaVanCmtItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Because this runs from every constructor, mCmt is still null and mShowTime false at the
     * closing setData call, so the root starts GONE and the time text hidden.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.bravavan_cmts_item, this, true);
        mRoot = (ViewGroup) findViewById(R.id.bravavan_cmts_item_root);
        mAvatarIv = (ImageView) findViewById(R.id.bravavan_cmts_item_avatar_iv);
        mNameTv = (TextView) findViewById(R.id.bravavan_cmts_item_name_tv);
        mContentTv = (TextView) findViewById(R.id.bravavan_cmts_item_cmt_tv);
        mTimeTv = (TextView) findViewById(R.id.bravavan_cmts_item_time_tv);

        mRoot.setOnClickListener(this);

        setData(mCmt, mShowTime);
    }

    /**
     * The model and flag are stored before the view check, so values given while the views are not
     * yet found are kept and applied by the setData call in initView.
     */
    public void setData(CommentModel model, boolean showCmtTime) {
        this.mCmt = model;
        this.mShowTime = showCmtTime;

        if (mTimeTv == null) {
            return;
        }
        // A null model hides the whole row but keeps the previous texts and image in place.
        if (mCmt == null) {
            mRoot.setVisibility(View.GONE);
        } else {
            // An empty or null picture URL falls back to the bundled rounded head image; otherwise
            // the helper loads the URL as a circle.
            if (TextUtils.isEmpty(mCmt.profile_picture)) {
                mAvatarIv.setImageResource(R.drawable.image_head_user_rounded);
            } else {
                ImageLoaderHelper.getInstance().showCircle(mCmt.profile_picture, mAvatarIv);
            }

            mNameTv.setText(mCmt.display_name);
            mContentTv.setText(mCmt.content);
            mTimeTv.setText(DateHelper.getDistanceNowTime(mCmt.created_at.getTime()));
            mRoot.setVisibility(View.VISIBLE);
        }
        // Applied in both branches, so the time visibility follows the flag even when the row is
        // hidden.
        mTimeTv.setVisibility(showCmtTime ? View.VISIBLE : View.GONE);
    }

    /**
     * With no listener set, taps are ignored; because a null comment hides the root, a delivered
     * comment is normally the bound one.
     */
    public BravaVanCmtItemClickListener mListener;
    @Override
    public void onClick(View v) {
        if (mListener != null) mListener.onBravaVanCmtItemClick(mCmt);
    }

    public interface BravaVanCmtItemClickListener {

        void onBravaVanCmtItemClick(CommentModel cmt);
    }
}
