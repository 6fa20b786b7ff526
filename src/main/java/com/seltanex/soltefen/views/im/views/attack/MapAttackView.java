/*
 * Drives an on-map attack button whose arrow aims a shot and whose icon shows the selected prop.
 * `initWithMap` must run before any tap or long press. It builds the `AttackHelper` over the
 * activity's content root, stores the map view and loads the default prop. A tap gathers member
 * rectangles from the map plus any visible extra views and launches the current prop from a box at
 * the arrow tip. It then plays a sound, squashes the button briefly and records the click. A long
 * press opens a chooser that swaps the prop type, while `onBeAttack` plays an incoming prop from a
 * member's position toward this view.
 */
package com.seltanex.soltefen.views.im.views.attack;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.listener.THAnimatorListener;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.im.map.THMemberMapView;
import com.seltanex.soltefen.views.im.model.attach.THBiu;
import com.seltanex.soltefen.views.im.views.attack.model.AnimType;
import com.seltanex.soltefen.views.im.views.attack.toAttack.AttackHelper;
import com.seltanex.soltefen.views.im.views.attack.toAttack.ExplodeView;
import com.seltanex.soltefen.views.im.widget.BiuPropChooseDialog;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapAttackView extends FrameLayout {

    /**
     * Limit in degrees for the arrow angle, applied in both directions.
     */
    private static float MAX_DEGREE = 60;
    /**
     * Current arrow angle, also read by `getBase` to place the launch box along the same
     * direction.
     */
    private float mDegree;
    private boolean menuOpen;

    AttackHelper attackHelper;
    THMemberMapView mMapView;
    AnimType currentType;
    @BindView(R.id.ivAttackArrow) ImageView ivAttackArrow;
    @BindView(R.id.ivAttack) ImageView ivAttack;

    AppCompatActivity activity;
    BiuPropChooseDialog chooseDialog;

    public interface OnLongClickTriggerListener{
        void onLongClickTrigger();
    }

    private OnLongClickTriggerListener onLongClickTriggerListener;
    public void setOnLongClickTriggerListener(OnLongClickTriggerListener onLongClickTriggerListener){
        this.onLongClickTriggerListener = onLongClickTriggerListener;
    }

    public MapAttackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflating with this view as the attached parent puts the layout's children directly inside
     * it, so the binding can find them.
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_map_attack,this,true);
        ButterKnife.bind(this);
    }

    public void initWithMap(Activity context, THMemberMapView mapView){
        activity = (AppCompatActivity)context;
        attackHelper = new AttackHelper((ViewGroup) context.findViewById(android.R.id.content), new ExplodeView(context));
        mMapView = mapView;
        updateDefaultProp();
        menuOpen = false;
    }

    /**
     * Clamps before storing, so the arrow and the launch point agree: for example, 75 becomes 60
     * and -90 becomes -60.
     */
    public void setDegree(float degree){
        if (degree > MAX_DEGREE){
            degree = MAX_DEGREE;
        }else if (degree < -MAX_DEGREE){
            degree = -MAX_DEGREE;
        }
        this.mDegree = degree;
        ivAttackArrow.setRotation(degree);
    }

    public void updateDefaultProp(){
        // With no default loaded, `currentType` stays unset and `onAttack` returns before firing
        // anything.
        if (AnimType.getDefault() == null){
            return;
        }
        // Builds a new `AnimType` with count 1, so later edits to `currentType.type` from the
        // chooser change only this instance.
        currentType = new AnimType(AnimType.getDefault().type, 1);
        ivAttack.setImageBitmap(AnimType.getDefault().icon);
    }

    public void toggleMenu(boolean open){
        if (open){
            showChooseDialog();
        }
        else{
            if (chooseDialog != null){
                chooseDialog.dismiss();
            }
        }
    }

    /**
     * Views here are checked on every tap, and only those visible at that moment are added as
     * targets.
     */
    private List<View> extraTargets = new ArrayList<>();
    public void addExtraTarget(View v){
        extraTargets.add(v);
    }

    @OnLongClick(R.id.btnAttack)
    boolean OnLongClick(View v){
        // The guide flag is written before the menu opens, so a long press counts as having seen
        // the guide.
        SoltefenKVProvider.getInstance().putAppKVBoolean("BIU_PROP_SWITCH_GUIDE_ONCE_SHOWN_V2", true);
        toggleMenu(true);
        if (onLongClickTriggerListener != null){
            onLongClickTriggerListener.onLongClickTrigger();
        }
        // Returning true consumes the long press, so Android does not also deliver a click for it.
        return true;
    }

    @OnClick(R.id.btnAttack)
    void onAttack(final View v){
        if (menuOpen){
            toggleMenu(false);
        }
        // Extra entries go into the map returned here, keyed "extra" plus the index in the full
        // list, so a hidden view leaves a gap (extra0, extra2).
        HashMap<String, Rect> memberRectMap = mMapView.getMembersRect();
        if (extraTargets != null && !extraTargets.isEmpty()) {
            for (int i = 0; i < extraTargets.size(); i++) {
                View view = extraTargets.get(i);
                if (view.getVisibility() == VISIBLE) {
                    // The rectangle's top is 0, so an extra target spans from the top of its
                    // parent down to the view's bottom.
                    memberRectMap.put("extra" + i, new Rect(view.getLeft(), 0, view.getRight(), view.getBottom()));
                }
            }
        }
        // Targets are collected before this check, but nothing is launched, sounded or animated
        // without a selected prop.
        if (currentType == null) {
            return;
        }
        attackHelper.attack(getBase(), memberRectMap, currentType, mDegree);
        AnimSoundHelper.playSound(currentType.type);
        // With the pivot at the bottom edge, scaleY shrinks the button toward its base, and the
        // listener restores full scale after the 100 ms animation.
        v.setPivotY(v.getMeasuredHeight());
        v.animate().setDuration(100).scaleY(0.8f).setListener(new THAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setScaleX(1);
                v.setScaleY(1);
            }
        }).start();
        //update attack count
        AttackPropHelper.getInstance().onClickBiu(currentType.type);
    }

    public void onBeAttack(String memberID, THBiu thBiu){
        Rect userRect = mMapView.getMembersRect().get(memberID);
        if (userRect != null){
            // Builds a 40dp square centred on the member, shifted 20dp down from the centre of its
            // rectangle.
            int size = DeviceUtils.dpToPx(20);
            int userCenterWidth = userRect.centerX();
            int userCenterHeight = userRect.centerY()+ DeviceUtils.dpToPx(20);
            Rect userBase = new Rect(userCenterWidth-size, userCenterHeight-size,
                    userCenterWidth+size, userCenterHeight+size);
            HashMap<String, Rect> targets = new HashMap<>();
            Rect selfBase = getBase2();
            targets.put("base", selfBase);
            attackHelper.attack(userBase
                    , targets
                    , new AnimType(thBiu.type, thBiu.count)
                    , new Point(((selfBase.left+selfBase.right)-(userRect.left+userRect.right))/2
                        , ((selfBase.top+selfBase.bottom)-(userRect.top+userRect.bottom))/2 ));
        }
    }

    /**
     * Puts a square of half-side `length` at distance a from the pivot (screen centre x, view
     * vertical centre), rotated clockwise from straight up. At 0° it sits a pixels above; at 30°
     * it moves a×0.5 right and a×0.866 up.
     */
    private Rect getBase(){
        int length = DeviceUtils.dpToPx(20);
        int centerWidth = DeviceUtils.screenWPixels / 2;
        int centerHeight = (getTop() + getBottom()) / 2;
        double a = centerHeight - getTop() + length/2;
        int x = centerWidth + (int) (a*Math.sin(Math.toRadians(mDegree)));
        int y = centerHeight - (int) (a*Math.cos(Math.toRadians(mDegree)));
        return new Rect(x-length,y-length,x+length,y+length);
    }

    /**
     * A 40×40 pixel box centred horizontally, its bottom edge 20 px plus 60dp above this view's
     * bottom; the 20 and 60 are raw pixels, not dp.
     */
    private Rect getBase2(){
        return new Rect(DeviceUtils.screenWPixels/2-20, getBottom()-60-DeviceUtils.dpToPx(60)
        , DeviceUtils.screenWPixels/2+20, getBottom()-20-DeviceUtils.dpToPx(60));
    }

    private void showChooseDialog(){
        List<AttackPropHelper.Biu> attackList = AttackPropHelper.getInstance().getAttackList();
        // With no props to choose from, no dialog is created or shown.
        if (attackList == null || attackList.size() == 0) return;
        if (activity != null) {
            chooseDialog = new BiuPropChooseDialog();
        }
        chooseDialog.setDefaultType(currentType.type);
        // Selecting keeps the current count and rewrites only the type, then updates the icon and
        // records the choice with `AttackPropHelper`.
        chooseDialog.setListener((type)->{
            ivAttack.setImageBitmap(type.icon);
            currentType.type = type.type;
            AttackPropHelper.setSelect(type);
        });
        chooseDialog.show(activity.getSupportFragmentManager());
    }
}
