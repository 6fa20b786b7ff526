/*
 * Shows a floating family-mission badge that follows the finger and, on release, animates back
 * inside a fixed rectangle. The limits are static and shared by every instance, computed once from
 * device size; setExpand picks the top limit and posts an event so that views can call checkArea
 * to re-clamp. refresh decides visibility from forceHide, the to-do count and a per-user
 * preference flag that is written when the close button is tapped. onTouchEvent records the down
 * point, moves the view during the drag, treats a short, small touch as a click and then clamps
 * the position.
 */
package com.seltanex.soltefen.views.im.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.im.views.mission.event.MissionFloatAreaChangedEvent;
import com.soltefen.thcommon.SharedPreferenceProvider;

import org.greenrobot.eventbus.EventBus;

public class MissionDragView extends FrameLayout {
    private static int minY1 = DeviceUtils.dpToPx(10.0);
    private static int minY2 = DeviceUtils.dpToPx(10.0);
    private static int minY = minY2;
    /**
     * Lowest allowed translationY: 200dp above the bottom of the available height, fixed when the
     * class loads.
     */
    private static int maxY = DeviceUtils.getHeightAvailable() - DeviceUtils.dpToPx(200.0);
    private static int minX = DeviceUtils.dpToPx(8.0);
    /**
     * Rightmost allowed translationX: 142dp short of the screen width, leaving room for the badge.
     */
    private static int maxX = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(142.0);
    @BindView(R.id.tvMission)
    TextView tvMission;
    @BindView(R.id.ivClose)
    View ivClose;
    /**
     * slideDistance and ty hold the last translationX and translationY that were set or clamped;
     * doAnim compares them against the limits.
     */
    private float slideDistance;
    private float ty;
    private float width = DeviceUtils.dpToPx(96.0);
    private float height = DeviceUtils.dpToPx(71.0);
    private long lastDownTime;
    private float moveX;
    private float moveY;

    private int todoTaskCount;

    private boolean forceHide;

    public MissionDragView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_mission_drag, this, true);
        ButterKnife.bind(this);

        // Starts at the left limit and the lowest allowed position, then checkArea clamps that
        // position.
        setX(minX);
        setY(maxY);

        checkArea();
    }

    /**
     * Static, so it changes the top limit for all instances. Views already on screen do not move
     * until a listener calls checkArea.
     */
    public static void setExpand(boolean expand) {
        minY = expand ? minY1 : minY2;

        EventBus.getDefault().post(new MissionFloatAreaChangedEvent());
    }

    public void forceHide(boolean hide) {
        forceHide = hide;
        refresh();
    }

    public void setCount(int todo) {
        todoTaskCount = todo;
        refresh();
    }

    /**
     * forceHide overrides everything else. A count of zero or less shows the generic text with a
     * close button, unless the user has closed it before. A positive count always shows the
     * number, with no close button, even if it was closed earlier.
     */
    private void refresh() {
        if(forceHide) {
            setVisibility(GONE);
        } else {
            if (todoTaskCount <= 0) {
                if(SharedPreferenceProvider.getInstance().getUserSPBoolean("CHAT_MISSION_FLOAT_ONCE_CLOSED", false)) {
                    setVisibility(GONE);
                } else {
                    tvMission.setText(ResourceUtils.getString(R.string.mission_for_family));
                    ivClose.setVisibility(VISIBLE);
                    setVisibility(VISIBLE);
                }
            } else {
                tvMission.setText(ResourceUtils.getString(R.string.mission_for_family_count, todoTaskCount));
                ivClose.setVisibility(GONE);
                setVisibility(VISIBLE);
            }
        }
    }

    @OnClick(R.id.ivClose)
    public void onClick(View view) {
        // The flag is stored per user, so later zero-count refreshes keep the badge hidden. A
        // positive count still shows it.
        SharedPreferenceProvider.getInstance().putUserSPBoolean("CHAT_MISSION_FLOAT_ONCE_CLOSED", true);
        setVisibility(GONE);
    }

    /**
     * Reads the current translation, which may come from a drag or from the initial placement, and
     * animates any out-of-range axis back within 400 ms.
     */
    public void checkArea() {
        slideDistance = getTranslationX();
        ty = getTranslationY();

        doAnim(400);
    }

    /**
     * Each bound is checked on its own, and the stored value jumps to the bound at once rather
     * than waiting for the animation. Example: with minX at 21 px and slideDistance at -30, it
     * animates translationX from -30 to 21 and stores 21.
     */
    private void doAnim(long duration) {
        if (slideDistance < minX) {
            ObjectAnimator.ofFloat(this, "translationX", slideDistance, minX).setDuration(duration).start();
            slideDistance = minX;
        }
        if (slideDistance > maxX) {
            ObjectAnimator.ofFloat(this, "translationX", slideDistance, maxX).setDuration(duration).start();
            slideDistance = maxX;
        }
        if (ty < minY) {
            ObjectAnimator.ofFloat(this, "translationY", ty, minY).setDuration(duration).start();
            ty = minY;
        }
        if (ty > maxY) {
            ObjectAnimator.ofFloat(this, "translationY", ty, maxY).setDuration(duration).start();
            ty = maxY;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveX = event.getX();
                moveY = event.getY();
                lastDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getX() - moveX != 0) {
                    // Event coordinates are relative to the view, which moves with the finger. The
                    // offset from the down point is therefore the movement since the last step,
                    // and adding it to the current position keeps the touched spot under the
                    // finger.
                    slideDistance = getX() + event.getX() - moveX;
                    setTranslationX(slideDistance);
                }
                if (event.getY() - moveY != 0) {
                    ty = getY() + (event.getY() - moveY);
                    setTranslationY(ty);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A click needs an up within 100 ms of the down and less than 15 px of travel on
                // each axis. Example: an up 80 ms later at an offset of (5, -3) clicks, and the
                // snap-back below still runs.
                if(System.currentTimeMillis() - lastDownTime < 100) {
                    if(Math.abs(event.getX() - moveX) < 15
                            && Math.abs(event.getY() - moveY)< 15) {
                        performClick();
                    }
                }

                doAnim(200);
                break;
            default:
                break;
        }
        // Consuming every event, including ACTION_DOWN, makes the view receive the rest of the
        // gesture.
        return true;
    }
}
