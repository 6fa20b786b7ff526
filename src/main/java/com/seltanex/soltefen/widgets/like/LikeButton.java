package com.seltanex.soltefen.widgets.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.databinding.LayoutLikeviewBinding;

/**
 * A heart with a label (layout_likeview). A tap toggles it between liked and not liked, plays
 * the burst animation when it becomes liked, and tells the {@link OnLikeListener}.
 * {@link #setLiked(boolean)} only shows a state, without telling anyone.
 */
public class LikeButton extends FrameLayout implements View.OnClickListener {

    private final LayoutLikeviewBinding mBinding;
    private boolean mLiked;
    private OnLikeListener mOnLikeListener;
    private ValueAnimator mAnimator;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBinding = LayoutLikeviewBinding.inflate(LayoutInflater.from(context), this);
        setOnClickListener(this);
        showLiked();
    }

    public void setOnLikeListener(OnLikeListener listener) {
        mOnLikeListener = listener;
    }

    public boolean isLiked() {
        return mLiked;
    }

    public void setLiked(boolean liked) {
        mLiked = liked;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        showLiked();
    }

    public void setText(CharSequence text) {
        mBinding.tvText.setText(text);
    }

    private void showLiked() {
        mBinding.icon.setImageResource(mLiked ? R.drawable.bravavan_liked : R.drawable.bravavan_like_normal);
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) {
            return;
        }
        mLiked = !mLiked;
        showLiked();
        if (mLiked) {
            playLikeAnimation();
        }
        if (mOnLikeListener != null) {
            if (mLiked) {
                mOnLikeListener.liked(this);
            } else {
                mOnLikeListener.unLiked(this);
            }
        }
    }

    private void playLikeAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(500);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                mBinding.circle.setOuterCircleRadiusProgress(Math.min(1f, progress * 2.5f));
                mBinding.circle.setInnerCircleRadiusProgress(Math.max(0f, Math.min(1f, progress * 2.5f - 0.5f)));
                mBinding.dots.setCurrentProgress(progress);
                float scale = progress < 0.3f ? 0.3f + progress * 2.33f : 1f + 0.2f * (1f - progress);
                mBinding.icon.setScaleX(scale);
                mBinding.icon.setScaleY(scale);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mBinding.circle.setOuterCircleRadiusProgress(0f);
                mBinding.circle.setInnerCircleRadiusProgress(0f);
                mBinding.dots.setCurrentProgress(0f);
                mBinding.icon.setScaleX(1f);
                mBinding.icon.setScaleY(1f);
            }
        });
        mAnimator.start();
    }
}
