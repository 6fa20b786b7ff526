/*
 * Animates a prop image flying in a straight line across a container and checks it against named
 * target rectangles as it moves. attack creates an ImageView over the start rectangle with
 * getPropView, then spins and translates it in one AnimatorSet. On each movement frame, the moved
 * rectangle goes to checkHit. A hit cancels the set and passes the target to playExplode. If there
 * is no hit, the view is removed when the flight finishes. calculateEnd turns an angle into an end
 * offset.
 */
package com.seltanex.soltefen.views.im.views.attack.toAttack;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.im.views.attack.model.AnimType;
import com.soltefen.thcommon.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttackHelper {
    private ViewGroup container;
    private ExplodeView explodeView;
    private List<View> propNameViews;
    /**
     * Flight length for calculateEnd: 1.2 times the screen height in pixels, fixed once when the
     * class loads. A straight-up flight therefore travels farther than the whole screen height.
     */
    private static final int diagonal = (int) ((DeviceUtils.screenHPixels) * 1.2);

    public AttackHelper(ViewGroup container, ExplodeView explodeView) {
        this.explodeView = explodeView;
        this.container = container;
        propNameViews = new ArrayList<>();
    }

    public void attack(Rect startProp, final HashMap<String, Rect> targets, final AnimType animType, final Point end) {
        final View propView = getPropView(startProp, animType);
        AnimatorSet set = new AnimatorSet();
        // Spins to 1440 degrees, four full turns, over 1200 ms. The set finishes only when both
        // this and the movement animator have ended.
        ObjectAnimator attachRotate = ObjectAnimator.ofFloat(propView, "rotation", 1440);
        attachRotate.setDuration(1200);
        Path path = new Path();
        path.lineTo(end.x, end.y);
        double distance = Math.sqrt(Math.pow(end.x, 2) + Math.pow(end.y, 2));
        ValueAnimator moveView = ValueAnimator.ofFloat(0, 1);
        // Duration is 0.2 ms per pixel of straight-line distance. For example, an end of (300,
        // 400) is 500 px away, giving 100 ms.
        moveView.setDuration((long) (distance * 0.2));
        moveView.addUpdateListener(animation -> {
            float factor = (float) animation.getAnimatedValue();
            // The offset grows linearly with the animated value because the set applies a
            // LinearInterpolator to both children. With end (300, 400) and factor 0.5, the offset
            // is (150, 200).
            final int curX = (int) (end.x * factor);
            final int curY = (int) (end.y * factor);
            propView.setTranslationX(curX);
            propView.setTranslationY(curY);
            // Translation does not move the view's layout bounds, so the current rectangle is
            // rebuilt by adding the offset to startProp.
            Rect propRect = new Rect(startProp.left + curX, startProp.top + curY, startProp.right + curX, startProp.bottom + curY);
            String hited = checkHit(propRect, targets, animType);
            Rect hitRect = targets.get(hited);
            if (hitRect != null) {
                // Cancelling the whole set also stops the spin, and no further movement frames run
                // the hit test.
                set.cancel();
                playExplode(hitRect, propView, animType, hited);
            } else {
                // The fraction reaches 1 only on the final frame, so the view is removed once,
                // after a flight with no hit.
                if (animation.getAnimatedFraction() == 1) {
                    container.removeView(propView);
                }
            }
        });
        set.playTogether(attachRotate, moveView);
        set.setInterpolator(new LinearInterpolator());
        set.start();
    }

    private String checkHit(Rect prop, HashMap<String, Rect> targets, AnimType animType) {
        return null;
    }

    private void playExplode(final Rect textRect, View propView, AnimType type, final String str) {

    }

    private View getPropView(Rect startProp, AnimType animType) {
        ImageView propImg = new ImageView(container.getContext());
        propImg.setImageBitmap(animType.getPropRes());
        // The view is added before sizing so it already has layout params from the container when
        // ViewUtils receives startProp's size and top-left corner.
        container.addView(propImg);
        ViewUtils.setViewWH(propImg, startProp.width(), startProp.height());
        ViewUtils.setViewMargin(propImg, startProp.left, startProp.top, 0, 0);
        return propImg;
    }

    private void moveViews() {
        // Hides every view in propNameViews. The list starts empty in the constructor.
        for (View view : propNameViews) {
            view.setVisibility(View.GONE);
        }
    }

    private Point calculateEnd(float r) {
        Point endPoint = new Point();
        // r is in degrees, measured clockwise from straight up. For r = 90, sin is 1 and cos is
        // about 0, giving (diagonal, 0). The point starts at (0, 0), so the result is an offset.
        double x = Math.sin(Math.toRadians(r));//弧度
        double y = Math.cos(Math.toRadians(r));
        endPoint.x = endPoint.x + (int) (diagonal * x);
        // Subtracting is needed because screen y grows downward. For r = 0 the result is (0,
        // -diagonal), which points straight up.
        endPoint.y = endPoint.y - (int) (diagonal * y);
        return endPoint;
    }

    public void attack(Rect startProp, HashMap<String, Rect> targets, AnimType animType, float r) {

    }
}
