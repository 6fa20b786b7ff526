/*
 * Renders one comment or like entry as a row whose content layer slides sideways to reveal reply
 * and delete buttons. setCommentInfo fills the relationship, text, icon and time from a
 * CommentModel, picks which buttons exist and how far the row must slide, then resets the row to
 * its closed position. Tapping a comment row toggles replyVisible and animates the slide through
 * setControlButtonVisible. The two click callbacks are static, so every instance shares them until
 * destroy clears them.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.DetailCommentActivity;

public class CommentControl extends LinearLayout {
	/**
	 * Width in dp of one action button; controlWidth is one or two multiples of it.
	 */
	private static final int BaseWidth = 60;
	
	private ImageView img;
	private TextView tvComContent;
	private TextView tvComRelationship;
	private TextView tvComTime;
	
	private RelativeLayout layoutCom;
	private ImageButton btnReply;
	private ImageButton btnDelete;
	private boolean replyVisible;
	/**
	 * Static, so the last listener set applies to all rows and stays referenced until destroy
	 * nulls it.
	 */
	private static OnClickListener onlayoutClick, onreplyClick;
	Context context;
	/**
	 * Distance in dp the row slides: 120 with both buttons shown, 60 with one.
	 */
	private int controlWidth;
	
	public CommentControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public static void setOnlayoutClick(OnClickListener onlayoutClick) {
		CommentControl.onlayoutClick = onlayoutClick;
	}

	public static void setOnreplyClick(OnClickListener onreplyClick) {
		CommentControl.onreplyClick = onreplyClick;
	}
	
	
	private void init(final Context context) {
		// Attaching to this layout is what lets the findViewById calls below find the inflated
		// children.
		LayoutInflater.from(context).inflate(R.layout.comment_info, this, true);
		setGravity(Gravity.CENTER_VERTICAL);
		this.context = context;
		img = (ImageView) findViewById(R.id.imgCom);
		btnReply = (ImageButton) findViewById(R.id.btnReply);
		btnDelete = (ImageButton) findViewById(R.id.btnDelete);
		tvComContent = (TextView) findViewById(R.id.tvComContent);
		tvComRelationship = (TextView) findViewById(R.id.tvComRelationship);
		tvComTime = (TextView) findViewById(R.id.tvComTime);
		layoutCom = (RelativeLayout) findViewById(R.id.layoutCom);
	}

	/**
	 * position is passed back through the tapped view's tag, and babyId decides whether the delete
	 * button is offered.
	 */
	public void setCommentInfo(CommentModel c, long babyId, final long position, String eventTypeStr) {
		tvComRelationship.setText(c.getRelationship());
		// A like row has no buttons to reveal, so all three listeners are removed; otherwise
		// handlers from an earlier comment binding would still fire.
		if(c.isTypeLike()){
			img.setImageResource(R.drawable.liked_icon);
			layoutCom.setOnClickListener(null);
			btnReply.setOnClickListener(null);
			btnDelete.setOnClickListener(null);
			
			tvComContent.setText(Global.getString(R.string.label_like_content, eventTypeStr));
		}else{
			// The colon is added only for comments, because a like's text already reads as a
			// sentence.
			tvComRelationship.append(":");
			img.setImageResource(R.drawable.comments_icon);
			
			if(!TextUtils.isEmpty(c.getReply())){
				// The "@name " prefix is bold and dark blue; with exclusive-exclusive spans the
				// content appended after it keeps the plain style.
				SpannableString ss = new SpannableString("@"+c.getReply()+" ");
				ss.setSpan(new ForegroundColorSpan(Global.getColor(R.color.soltefen_txt_drakBlue)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvComContent.setText(ss);
				
				tvComContent.append(c.getContent());
			}else{
				tvComContent.setText(c.getContent());
			}
			
			Baby baby = BabyProvider.getInstance().getBabyById(babyId);
			// Repliable with a known non-buddy baby shows reply and delete (2 × 60 = 120 dp);
			// repliable otherwise shows reply only (60 dp); not repliable shows delete only (60
			// dp).
			if(c.getRepliable() && baby!=null && !baby.isBuddy()){
				controlWidth = BaseWidth*2;
				btnReply.setVisibility(View.VISIBLE);			
				btnDelete.setVisibility(View.VISIBLE);
			}else if(c.getRepliable()){
				controlWidth = BaseWidth;
				btnReply.setVisibility(View.VISIBLE);	
				btnDelete.setVisibility(View.GONE);
			}else{
				controlWidth = BaseWidth;
				btnReply.setVisibility(View.GONE);
				btnDelete.setVisibility(View.VISIBLE);
			}
						
			layoutCom.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The tag is set before forwarding so onlayoutClick can read which position
					// was tapped.
					v.setTag(position);
					// The outer callback fires only when opening, not when closing the row.
					if(replyVisible) {
						hideButton();
					} else {
						showButton();
						if(onlayoutClick != null)
							onlayoutClick.onClick(v);
					}
					replyVisible = !replyVisible;
				}
			});
			btnReply.setOnClickListener(btnClick);
			btnDelete.setOnClickListener(btnClick);
			// The model goes into each button's tag because both share btnClick, which passes the
			// view on unchanged.
			btnReply.setTag(c);
			btnDelete.setTag(c);
		}

		String datetime = DateHelper.prettifyDate(c.getDateTime(), true);
		tvComTime.setText(datetime);
		
		// Rebinding always starts closed: the flag is cleared and margins zeroed, so a row left
		// open shows no stale offset.
		replyVisible = false;
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) layoutCom.getLayoutParams();	
		param.leftMargin = 0;
		param.rightMargin = 0;
		layoutCom.setLayoutParams(param);
	}
	
	/**
	 * The listener is shared by reply and delete; the receiver tells them apart by the view it
	 * gets.
	 */
	View.OnClickListener btnClick = new View.OnClickListener() {
		//当按钮被点击时改事件将被触发
		@Override
		public void onClick(View v) {
			if(onreplyClick != null)
				onreplyClick.onClick(v);		
		}
	};

	public boolean isReplyVisible() {
		return replyVisible;
	}

	/**
	 * Changes only the flag; no animation runs, so the row position can fall out of step with it.
	 */
	public void setReplyVisible(boolean replyVisible) {
		this.replyVisible = replyVisible;
	}
	
	public void showButton() {
		setControlButtonVisible(View.VISIBLE);
	}

	public void hideButton() {
		setControlButtonVisible(View.GONE);
	}

	/**
	 * VISIBLE slides left by controlWidth dp and GONE slides back by the same amount; other values
	 * do nothing. With both buttons, that is 120 dp converted to pixels.
	 */
	public void setControlButtonVisible(int visible) {
		if(visible == View.VISIBLE) {
			layoutCom.clearAnimation();
			layoutCom.startAnimation(DetailCommentActivity.getTranslateAnimationshadow(layoutCom, 0, -Global.dpToPx(controlWidth), 80));
		} else if(visible == View.GONE) {
			layoutCom.clearAnimation();
			layoutCom.startAnimation(DetailCommentActivity.getTranslateAnimationshadow(layoutCom, 0, Global.dpToPx(controlWidth), 80));
		}
	}
	
	/**
	 * Call when the host goes away so the static fields no longer hold its listeners.
	 */
	public static void destroy() {
		onlayoutClick = null;
		onreplyClick = null;
	}
}
