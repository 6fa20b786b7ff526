/*
 * A full-screen overlay view that draws each registered ExplosionAnimator on top of an activity's
 * content. Every constructor runs init, which creates the animator list and attaches the view to
 * the activity's content frame at match-parent size. Callers add and remove animators, and onDraw
 * paints them in insertion order.
 */
package com.seltanex.soltefen.views.im.views.attack.toAttack;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ExplodeView extends View {

    private ArrayList<ExplosionAnimator> explosionAnimators;

    public ExplodeView(Context context) {
        super(context);
        init();
    }

    public ExplodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExplodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        explosionAnimators = new ArrayList<>();
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        attach2Activity((Activity) getContext());
    }

    private void attach2Activity(Activity activity) {
        // android.R.id.content is the frame holding the activity's layout, so this view is stacked
        // above it.
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        decorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addAttackAnim(ExplosionAnimator attackAnim) {
        this.explosionAnimators.add(attackAnim);
    }

    public void removeAttackAnim(ExplosionAnimator anim) {
        explosionAnimators.remove(anim);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The list must not be changed while this loop runs, or the for-each throws
        // ConcurrentModificationException.
        for (ExplosionAnimator attackAnim : explosionAnimators) {
            attackAnim.draw(canvas);
        }
    }
}
