/*
 * Shows one comment as a single line of text with two separately clickable spans: a bold, coloured
 * header, which is the commenter's name or who replied to whom, and the comment body. Each
 * constructor inflates the layout and then calls setData with the current fields. Those fields are
 * still null at that point, so a new item starts hidden. Taps on either span are reported through
 * the public mListener, which is read at tap time.
 */
package com.seltanex.soltefen.views.bravavan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.CommentModel;

public class BravaVanCmtLiteItem extends FrameLayout implements View.OnClickListener {

	private boolean mShowTime;
	private CommentModel mCmt;

	private ViewGroup mRoot;
	private TextView mContentTv;

	/**
	 * Can be set before or after setData, because the spans read it only when tapped. A null
	 * listener makes taps do nothing.
	 */
	public BravaVanCmtItemClickListener mListener;

	public BravaVanCmtLiteItem(Context context) {
		super(context);
		initView();
	}

	public BravaVanCmtLiteItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public BravaVanCmtLiteItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.bravavan_cmts_lite_item, this, true);

		mRoot = findViewById(R.id.bravavan_cmts_item_root);
		mContentTv = findViewById(R.id.bravavan_cmts_item_cmt_tv);

		mRoot.setOnClickListener(this);

		// mCmt is still null during construction, so this call hides the root until real data
		// arrives.
		setData(mCmt, mShowTime);
	}

	public void setData(CommentModel cmt, boolean showTime) {
		mCmt = cmt;
		mShowTime = showTime;

		// Values passed before inflation are still stored, and initView applies them afterwards.
		if(mRoot == null) return;

		if(cmt != null) {
			String headName;
			// Without a reply target, the header is the display name plus the colon string. With
			// one, it is the formatted reply-to string built from the author's name and the
			// target's name.
			if(TextUtils.isEmpty(mCmt.getReply())) {
				headName = mCmt.getCmtDisplayName() + Global.getString(R.string.maohao);
			}else {
				headName = Global.getString(R.string.sb_reply_to_other_sb, mCmt.display_name, mCmt.getReply());
			}

			// The header span passes true and the body span passes false as the listener's first
			// argument. Both spans turn off underlining.
			ClickableSpan span1 = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					if(mListener != null) {
						mListener.onBravaVanCmtItemClick(true, mCmt);
					}
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setUnderlineText(false);
				}
			};
			ClickableSpan span2 = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					if(mListener != null) {
						mListener.onBravaVanCmtItemClick(false, mCmt);
					}
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setUnderlineText(false);
				}
			};
			SpannableString ss = new SpannableString(headName + mCmt.content);

			// The header range runs from 0 to the header length, and the body runs from there to
			// the end. For example, a 5-character header and 10-character content give ranges 0–5
			// and 5–15.
			ss.setSpan(span1,0,headName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(span2,headName.length(),ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#627279")),0,headName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new StyleSpan(Typeface.BOLD),0,headName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// LinkMovementMethod is what delivers taps to the ClickableSpans. Without it the spans
			// are drawn but never fire.
			mContentTv.setMovementMethod(LinkMovementMethod.getInstance());
			mContentTv.setText(ss);

			mRoot.setVisibility(View.VISIBLE);
		}else {
			mRoot.setVisibility(View.GONE);
		}
	}



	@Override
	public void onClick(View v) {

	}

	/**
	 * Tells the listener which part of the comment was tapped and passes the comment itself.
	 */
	public interface BravaVanCmtItemClickListener {
		void onBravaVanCmtItemClick(boolean isFromAuthor, CommentModel model);
	}
}
