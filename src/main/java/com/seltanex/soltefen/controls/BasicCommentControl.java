/*
 * Comment row that shows avatar, name, time and text, and slides its content layout left to
 * uncover reply and delete buttons. setCommentInfo binds a CommentModel, sizes the slide at
 * BaseWidth per visible button and resets the row to closed. A tap on the row toggles it open and
 * closed through showButton and hideButton. replyVisible is the shared open flag. After each slide
 * animation, the final offset is written into layoutCom's margins so the layout stays where the
 * animation left it.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.CommentModel;

public class BasicCommentControl extends LinearLayout {
	Context context;

    private LinearLayout layoutCom;
    private TextView tvComRelationship;
    private TextView tvComContent;
    private TextView tvComTime;
    private ImageView img;
    private ImageButton btnReply;
    private ImageButton btnDelete;

    /**
     * Slide width per visible button, passed to Global.dpToPx when animating.
     */
    private static final int BaseWidth=60;
    private boolean replyVisible;
	private boolean isClickable=true;
    /**
     * 60 or 120, set by setCommentInfo and read by setControlButtonVisible.
     */
    private int controlWidth;
	
    private View.OnClickListener onlayoutClick;
    private View.OnClickListener onreplyClick;
	private View.OnClickListener onAvatarClick;

	public BasicCommentControl(Context context) {
        super(context);
        init(context);
    }
	public BasicCommentControl(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    init(context);
	}
	
	public void setOnlayoutClick(View.OnClickListener l){
        onlayoutClick = l;
    }
	public void setOnreplyClick(View.OnClickListener l){
        onreplyClick = l;
    }
	public void setOnAvatarClick(View.OnClickListener l){
        onAvatarClick = l;
    }
	/**
	 * Only records the flag, which setCommentInfo reads, so it affects rows bound after the call.
	 */
	@Override
	public void setClickable(boolean clickable) {
	    this.isClickable = clickable;
	}
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.basic_comment_item, this, true);
		this.setGravity(Gravity.CENTER_VERTICAL);
        this.context = context;
        img=(ImageView) findViewById(R.id.basic_comment_item_iconIV);
        btnReply=(ImageButton) findViewById(R.id.btnReply);
        btnDelete=(ImageButton) findViewById(R.id.btnDelete);
        tvComContent=(TextView) findViewById(R.id.basic_comment_item_contentTV);
        tvComRelationship=(TextView) findViewById(R.id.basic_comment_item_nameTV);
        tvComTime=(TextView) findViewById(R.id.basic_comment_item_timeTV);
        layoutCom=(LinearLayout) findViewById(R.id.basic_comment_item_topLL);
	}

    public void setCommentInfo(CommentModel mc, final int position, boolean deleteable) {
        tvComRelationship.setText(mc.getRelationship());
        img.setTag(R.id.itemIcon, mc.getUserId());
        // An empty picture clears the bitmap so a rebound row does not keep the previous avatar.
        if(TextUtils.isEmpty(mc.profile_picture)) {
            img.setImageBitmap(null);
        }else {
            ImageLoaderHelper.getInstance().show(mc.profile_picture, img);
        }

        if(!TextUtils.isEmpty(mc.getReply())) {
            SpannableString SpStrContent;
            SpStrContent = new SpannableString("@" + mc.getReply() + " ");
            // The spans cover only the "@name " prefix; being exclusive at both ends, they do not
            // extend over the content appended next, which keeps default styling.
            SpStrContent.setSpan(new ForegroundColorSpan(Global.getColor(R.color.soltefen_txt_drakBlue)), 0, SpStrContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpStrContent.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, SpStrContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvComContent.setText(SpStrContent);

            tvComContent.append(mc.getContent());
        }else {
            tvComContent.setText(mc.getContent());
        }
        // When both are allowed, two buttons show at 120; otherwise one button shows at 60, and
        // the delete button shows whenever reply is not allowed.
        if(mc.getRepliable() && deleteable){
            controlWidth=BaseWidth*2;
            btnReply.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.VISIBLE);
        }else if(mc.getRepliable()){
            controlWidth=BaseWidth;
            btnReply.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.GONE);
        }else{
            controlWidth=BaseWidth;
            btnReply.setVisibility(View.GONE);
            btnDelete.setVisibility(View.VISIBLE);
        }

        if(isClickable) {
            layoutCom.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's view is tagged with the position for onlayoutClick, which runs
                    // only when opening, not when closing.
                    v.setTag(position);
                    if(replyVisible){
                        hideButton();
                    }else{
                        showButton();
                        if (onlayoutClick != null) {
                            onlayoutClick.onClick(v);
                        }
                    }
                }
            });
        }
        img.setOnClickListener(onAvatarClick);
        // Both buttons go to onreplyClick; the button's tag is the bound CommentModel.
        btnReply.setOnClickListener(btnClick);
        btnDelete.setOnClickListener(btnClick);
        btnReply.setTag(mc);
        btnDelete.setTag(mc);

        String datetime = DateHelper.prettifyDate(mc.getDateTime(), true);
        tvComTime.setText(datetime);
        // Rebinding always starts closed, with margins reset and no animation.
        hideButtonDirect();
    }
    
    View.OnClickListener btnClick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(onreplyClick!=null){
				onreplyClick.onClick(v);
			}
		}
	};

	public boolean isReplyVisible() {
		return replyVisible;
	}

	/**
	 * Changes only the flag, without moving the layout.
	 */
	public void setReplyVisible(boolean replyVisible) {
		this.replyVisible = replyVisible;
	}

	public void showButton(){
		// The flag guard stops a second slide from adding to the offset already applied.
		if(!replyVisible) {
			setControlButtonVisible(View.VISIBLE);
		}
	}

	public void hideButton(){
		if(replyVisible) {
			setControlButtonVisible(View.GONE);
		}
	}

	public void hideButtonDirect(){
        // Requires layoutCom's parent to be a RelativeLayout, as the cast assumes.
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)layoutCom.getLayoutParams();
        params.rightMargin=0;
		params.leftMargin=0;
		layoutCom.setLayoutParams(params);
		layoutCom.clearAnimation();
		replyVisible=false;
    }
	
    /**
     * replyVisible is set as the animation starts, not when it ends; values other than VISIBLE and
     * GONE do nothing.
     */
    public void setControlButtonVisible(int m){
    	if(m==View.VISIBLE){
    		layoutCom.clearAnimation();
            // Slides left from the current margins; the end listener then fixes the offset as
            // margins.
            layoutCom.startAnimation(getTranslateAnimationshadow(layoutCom, 0, -Global.dpToPx(controlWidth), 80));
            replyVisible=true;
    	}else if(m==View.GONE){
    		layoutCom.clearAnimation();
            // Starts from the shifted margins and moves right by the same width, so the end
            // listener resets both margins to 0.
            layoutCom.startAnimation(getTranslateAnimationshadow(layoutCom, 0, Global.dpToPx(controlWidth), 80));
            replyVisible=false;
    	}
    }

    /**
     * The horizontal from and to values are absolute pixel offsets and the vertical movement is
     * fixed at 0; duration is in milliseconds.
     */
    public static TranslateAnimation getTranslateAnimationshadow(final LinearLayout view, final float from, final float to, int duration) {
        TranslateAnimation im = new TranslateAnimation(Animation.ABSOLUTE, from, Animation.ABSOLUTE, to,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        im.setInterpolator(new AccelerateDecelerateInterpolator());
        im.setDuration(duration);
        im.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)view.getLayoutParams();
                // E.g. from 0 to -360: rightMargin 360 and leftMargin -360 keep the layout shifted
                // 360 px left, while a rightward slide clears both margins.
                if(from>to){
                    params.rightMargin=(int)(from - to);
                    params.leftMargin=(int)(-(from-to));
                }else{
                    params.leftMargin=0;
                    params.rightMargin=0;
                }
                view.setLayoutParams(params);
                view.clearAnimation();
            }

        });
        return im;
    }
}
