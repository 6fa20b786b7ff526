/*
 * A member card with an avatar, name, title and two side icons. While the card is attached to a
 * window it plays an entrance animation followed by an endless float. Each attach rebuilds the
 * animators: the name and then the title pop in from zero scale, and once that sequence ends the
 * two icons drift in a loop. Detaching cancels whichever sets exist. showAvatar loads the member's
 * avatar or falls back to a default drawable.
 */
package com.seltanex.soltefen.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;

import app.imageloader.ImageLoader2;

public class AnimShowMemberView extends ConstraintLayout {
    /**
     * Rebuilt on every attach; only the latest instance is held, so the cancel on detach reaches
     * just that one.
     */
    public AnimatorSet entranceAnimatorSet;
    /**
     * Stays null until the entrance set ends, because it is created inside the entrance set's end
     * listener.
     */
    public AnimatorSet loopAnimatorSet;
    public ImageView backgroundImage;
    public RoundImageView avatarImage;
    public TextView nameText;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public TextView titleText;


    public AnimShowMemberView(Context context) {
        this(context, null);
    }

    public AnimShowMemberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimShowMemberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view before any lookup, so every findViewById below resolves against
        // the inflated children.
        LayoutInflater.from(context).inflate(2131558981, this, true);
        backgroundImage = findViewById(R.id.anim_show_member_view_backgroundImage);
        avatarImage = findViewById(R.id.anim_show_member_view_avatarImage);
        nameText = findViewById(R.id.anim_show_member_view_nameText);
        leftIcon = findViewById(R.id.anim_show_member_view_leftIcon);
        rightIcon = findViewById(R.id.anim_show_member_view_rightIcon);
        titleText = findViewById(R.id.anim_show_member_view_titleText);
    }

    private void initAnimation() {
        // measure(0, 0) passes UNSPECIFIED specs, which gives each text its natural size before
        // layout so the pivots below can be placed.
        nameText.measure(0, 0);
        titleText.measure(0, 0);

        // The name grows out from its left edge, centred vertically.
        nameText.setPivotX(0);
        nameText.setPivotY(nameText.getMeasuredHeight() / 2f);

        // The title grows out from its right edge, centred vertically.
        titleText.setPivotX(titleText.getMeasuredWidth());
        titleText.setPivotY(titleText.getMeasuredHeight() / 2f);

        entranceAnimatorSet = new AnimatorSet();

        // Both texts start at zero scale so neither shows at full size before its animator runs.
        titleText.setScaleX(0);
        titleText.setScaleY(0);

        nameText.setScaleX(0);
        nameText.setScaleY(0);
        ObjectAnimator nameXAnimator = ObjectAnimator.ofFloat(nameText, "scaleX",
                new float[] {0.0f, 1.0f});
        ObjectAnimator nameYAnimator = ObjectAnimator.ofFloat(nameText, "scaleY",
                new float[] {0.0f, 1.0f});
        AnimatorSet nameAnimatorSet = new AnimatorSet();
        // The overshoot takes the scale briefly past 1 before it settles back at 1.
        nameAnimatorSet.setInterpolator(new OvershootInterpolator());
        nameAnimatorSet.setDuration(400);
        nameAnimatorSet.playTogether(nameXAnimator, nameYAnimator);


        ObjectAnimator titleXAnimator = ObjectAnimator.ofFloat(titleText, "scaleX",
                new float[] {0.0f, 1.0f});
        ObjectAnimator titleYAnimator = ObjectAnimator.ofFloat(titleText, "scaleY",
                new float[] {0.0f, 1.0f});
        AnimatorSet titleAnimatorSet = new AnimatorSet();
        titleAnimatorSet.setInterpolator(new OvershootInterpolator());
        titleAnimatorSet.setDuration(400);
        titleAnimatorSet.playTogether(titleXAnimator, titleYAnimator);

        // setDuration on a set applies to each of its children, so this replaces the 400 ms above:
        // name and title each take 800 ms, played one after the other, for 1600 ms in all.
        entranceAnimatorSet.setDuration(800);
        entranceAnimatorSet.playSequentially(nameAnimatorSet, titleAnimatorSet);
        // The float loop starts only from this end callback, which is also called when the set is
        // cancelled while running.
        entranceAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The keyframes 0, 5, 0 bring each cycle back to rest; the left icon mirrors this
                // with -5 on x, while both icons dip 10 px on y.
                ValueAnimator rightIconTranslationX = ObjectAnimator.ofFloat(rightIcon, "translationX", 0f, 5f, 0f);
                rightIconTranslationX.setRepeatCount(ValueAnimator.INFINITE);
                ValueAnimator rightIconTranslationY = ObjectAnimator.ofFloat(rightIcon, "translationY", 0f, 10f, 0f);
                rightIconTranslationY.setRepeatCount(ValueAnimator.INFINITE);

                ValueAnimator leftIconTranslationX = ObjectAnimator.ofFloat(leftIcon, "translationX", 0f, -5f, 0f);
                leftIconTranslationX.setRepeatCount(ValueAnimator.INFINITE);
                ValueAnimator leftIconTranslationY = ObjectAnimator.ofFloat(leftIcon, "translationY", 0f, 10f, 0f);
                leftIconTranslationY.setRepeatCount(ValueAnimator.INFINITE);

                loopAnimatorSet = new AnimatorSet();
                // This duration also applies to all four animators, so each cycle lasts 2400 ms
                // and reaches the 10 px dip at 1200 ms; INFINITE repeats mean the set never ends
                // by itself.
                loopAnimatorSet.setDuration(2400);
                loopAnimatorSet.setInterpolator(new LinearInterpolator());
                loopAnimatorSet.playTogether(rightIconTranslationX, rightIconTranslationY, leftIconTranslationX, leftIconTranslationY);
                loopAnimatorSet.start();
            }
        });
        entranceAnimatorSet.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        initAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the entrance first matters: its end callback can start a new loop set, which
        // the check below then cancels.
        if (entranceAnimatorSet != null) {
            entranceAnimatorSet.cancel();
        }
        if (loopAnimatorSet != null) {
            loopAnimatorSet.cancel();
        }
    }

    public void showAvatar(IMember member) {
        // member must be non-null; a null or empty avatar value falls back to the default
        // drawable.
        if(!TextUtils.isEmpty(member.getMAvatar())) {
            ImageLoader2.getInstance().display(member.getMAvatar(), avatarImage);
        } else {
            avatarImage.setImageResource(2131231599);
        }
    }
}
