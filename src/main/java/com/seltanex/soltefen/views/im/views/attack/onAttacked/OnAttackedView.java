/*
 * Plays animations in response to incoming attacks or likes, either one type at a time with a
 * running combo count (play) or as a queued group (playList). Each mode posts a Handler runnable
 * that appends AttackProp objects to propList every 40 ms. onDraw advances every prop and drops
 * the dead ones. It then draws either the combo text through messageProp or the per-type rows
 * through collectionMessageProp, and keeps invalidating while any prop is alive. stop, which also
 * runs on detach, clears all lists and cancels every pending runnable.
 */
package com.seltanex.soltefen.views.im.views.attack.onAttacked;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.NumberUtils;
import com.seltanex.soltefen.views.im.views.attack.AnimSoundHelper;
import com.seltanex.soltefen.views.im.views.attack.model.AnimType;
import com.seltanex.soltefen.views.im.views.attack.onAttacked.prop.AttackProp;
import com.seltanex.soltefen.views.im.views.attack.onAttacked.prop.CollectionMessageProp;
import com.seltanex.soltefen.views.im.views.attack.onAttacked.prop.MessageProp;
import com.seltanex.soltefen.views.im.views.attack.onAttacked.prop.Prop;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class OnAttackedView extends View {
    /**
     * Live props drawn each frame; runnables append to it and onDraw removes from it, and a
     * concurrent queue's iterator tolerates additions made during the loop in onDraw.
     */
    private ConcurrentLinkedQueue<Prop> propList = new ConcurrentLinkedQueue<>();
    /**
     * Props that reported dead during an onDraw pass; they are removed from propList after the
     * loop, and the list is cleared once no live props remain.
     */
    private List<Prop> endList = new ArrayList<>();

    /**
     * Pending types for group playback; the runnable plays the head until it yields no more props,
     * then removes it.
     */
    private List<AnimType> animQueue = new ArrayList<>();

    private Paint mPaint;
    private MessageProp messageProp;
    private CollectionMessageProp collectionMessageProp;
    private Handler mHandler;
    /**
     * Combo count for the current single type; play sets it to 1 on a type change and increments
     * it on a repeat.
     */
    private int typeCount;//点赞类型的数量
    private Bitmap typeName;//类型名称
    private Bitmap plusBitmap;
    /**
     * Set in every constructor before init, so the equals calls in play and the group runnable
     * never run on null.
     */
    private String lastType;

    /**
     * Chooses which text onDraw draws: collection rows when true, the combo line when false.
     */
    boolean playGroup;

    public OnAttackedView(Context context) {
        super(context);
        lastType = "";
        init();
    }

    public OnAttackedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lastType = "";
        init();
    }

    public OnAttackedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lastType = "";
        init();
    }

    private void init() {
        if (null == plusBitmap) {
            plusBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.num_x);
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        messageProp = new MessageProp(200, 40, null, mPaint);
        // A Handler built without a Looper binds to the constructing thread's Looper, so every
        // posted runnable runs on that thread.
        mHandler = new Handler();
    }

    private void startGroupAnimate() {
        // While a collection exists, later playList calls only append to animQueue and the running
        // loop picks the new entries up.
        if (null != collectionMessageProp) {
            return;
        }
        playGroup = true;
        lastType = "";
        // Rows are built from animQueue as it is at this moment; the collection keeps the same
        // list reference.
        collectionMessageProp = new CollectionMessageProp(getContext(), animQueue, mPaint, plusBitmap);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (animQueue.size() > 0) {
                    AnimType animType = animQueue.get(0);
                    //震动
                    if (!lastType.equals(animType.type)) {
                        lastType = animType.type;
                        AnimSoundHelper.playVibrate();
                    }

                    List<AttackProp> props = animType.getAttackPropsForList(getContext(), mPaint);
                    // Null means the head type has finished, so it is removed and the next tick
                    // moves on to the following type.
                    if (null == props) {
                        animQueue.remove(0);
                    } else {
                        propList.addAll(props);
                    }
                    postInvalidate();
                    // Reposts every 40 ms while the queue has entries; once it is empty the loop
                    // ends.
                    mHandler.postDelayed(this, 40);
                }
            }
        };
        mHandler.post(runnable);
    }

    /**
     * 播放某一类型动画
     */
    public void play(final AnimType animType) {
        // Leaving group mode drops the collection, so onDraw switches to drawing the combo line.
        playGroup = false;
        collectionMessageProp = null;
        // Playing type A three times in a row gives typeCount 3; a following B resets it to 1 and
        // replaces typeName.
        if (lastType.equals(animType.type)) {
            typeCount++;
            if (null == typeName) {
                typeName = animType.getPropName();
            }
        } else {
            lastType = animType.type;
            typeCount = 1;
            typeName = animType.getPropName();
        }
        //震动
        AnimSoundHelper.playVibrate();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                List<AttackProp> props = animType.getAttackProps(getContext(), mPaint);
                if (null != props) {
                    // At 300 or more live props this tick adds nothing, but the loop keeps running
                    // and rescheduling.
                    if (propList.size() < 300) {
                        propList.addAll(props);
                    }
                    postInvalidate();
                    // Each play call starts its own loop, which ends only when getAttackProps
                    // returns null or stop removes the callbacks.
                    mHandler.postDelayed(this, 40);
                }
            }
        };
        mHandler.post(runnable);
    }

    public void playList(List<AnimType> animQueue) {
        this.animQueue.addAll(animQueue);
        startGroupAnimate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //更新图片
        for (Prop prop : propList) {
            boolean dead = prop.fresh(canvas, 0.1f);
            if (dead) endList.add(prop);
        }
        //删除无用的对象
        propList.removeAll(endList);

        // With nothing alive, return before drawing text or invalidating, so redrawing pauses
        // until a runnable adds props and calls postInvalidate.
        if (propList.size() == 0) {
            endList.clear();
            return;
        }
        if (playGroup && null != collectionMessageProp) {
            collectionMessageProp.draw(canvas, lastType);
        } else {
            //描绘连击数字
            messageProp.freshText(canvas, typeName, plusBitmap, NumberUtils.getBitmap(getContext(), typeCount), typeCount);
        }
        // Requests the next frame while props remain, which keeps the animation running without a
        // timer.
        invalidate();
    }

    public void stop() {
        propList.clear();
        endList.clear();
        animQueue.clear();
        // A null token removes every pending callback and message, ending both the single and
        // group loops.
        mHandler.removeCallbacksAndMessages(null);
    }

}
