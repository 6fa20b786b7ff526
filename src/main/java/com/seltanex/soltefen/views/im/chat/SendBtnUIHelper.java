/*
 * Animates the chat input's send button in and out while cross-fading the extra-menu group it
 * replaces. The two public calls share one status field that records whether the button is shown,
 * hidden, or animating toward either state, so a repeated call is ignored. Starting one direction
 * cancels the other animator if it is running. Each animator is created on first use and reused,
 * and its end and cancel callbacks settle the final status and visibility.
 */
package com.seltanex.soltefen.views.im.chat;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltanex.soltefen.base.listener.THAnimatorListener;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.soltefen.thcommon.util.ViewUtils;

public class SendBtnUIHelper {
    /**
     * Milliseconds, as ValueAnimator.setDuration expects; both directions use the same value.
     */
    private static int DURATION = 300;
    private static int SHOW_DURATION = DURATION;
    private static int HIDE_DURATION = DURATION;

    /**
     * Converted from dp to pixels once, at construction; the button's width runs between these two
     * bounds.
     */
    private int minWidth = DeviceUtils.dpToPx(30);
    private int maxWidth = DeviceUtils.dpToPx(56);
    private int btnHeight = DeviceUtils.dpToPx(30);

    enum SendBtnStatus {
        Show, Hide, ShowAnimator, HideAnimator
    }
    /**
     * Starts as Hide, so the first showSendBtn runs the full animation.
     */
    private SendBtnStatus status = SendBtnStatus.Hide;

    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;

    private TextView tvSend;
    private ViewGroup layoutMenuMore;

    public SendBtnUIHelper(TextView sendBtn, ViewGroup extraBtnGrp) {
        this.tvSend = sendBtn;
        this.layoutMenuMore = extraBtnGrp;
    }

    public void showSendBtn() {
        //当前状态，已经是显示的，或者处于显示动画中，直接忽略
        if (status == SendBtnStatus.Show || status == SendBtnStatus.ShowAnimator)
            return;
        //取消正在进行中的另一个动画
        if (hideAnimator != null && hideAnimator.isRunning()) {
            // Cancelling fires the hide animator's cancel callback, which sets status to Hide and
            // hides the button; the lines below then reset visibility and alpha, and the status is
            // overwritten before the new animator starts.
            hideAnimator.cancel();
        }

        //根据当前显示状态，设定初始显示状态
        tvSend.setAlpha(0f);
        tvSend.setVisibility(View.VISIBLE);
        layoutMenuMore.setAlpha(1f);
        layoutMenuMore.setVisibility(View.VISIBLE);

        // Created once, so its listeners are attached a single time however often the button is
        // shown.
        if (showAnimator == null) {
            showAnimator = ValueAnimator.ofFloat(0, 1f);
            showAnimator.setDuration(SHOW_DURATION);
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    //SendButton的显示进度，并在显示过程中改变菜单按钮的显示
                    float fraction = (float) animation.getAnimatedValue();
                    tvSend.setAlpha(fraction);
                    layoutMenuMore.setAlpha(1 - fraction);
                    // Linear blend from minimum to maximum width: at fraction 0.5 the width is
                    // half of 56 dp plus half of 30 dp, which is 43 dp.
                    int w = (int) (maxWidth * fraction + minWidth * (1 - fraction));
                    ViewUtils.setViewWH(tvSend, w, btnHeight);
                }
            });
            //Listener
            showAnimator.addListener(new THAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    status = SendBtnStatus.Show;
                    // Once the send button is fully visible, the menu group stays invisible but
                    // still takes up its layout space.
                    layoutMenuMore.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    status = SendBtnStatus.Show;
                    layoutMenuMore.setVisibility(View.INVISIBLE);
                }
            });
        }
        //正式启动
        status = SendBtnStatus.ShowAnimator;
        showAnimator.start();
    }

    public void hideSendBtn() {
        //当前状态，已经是隐藏的，或者处于隐藏动画中，直接忽略
        if (status == SendBtnStatus.Hide || status == SendBtnStatus.HideAnimator)
            return;
        //取消正在进行中的另一个动画
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }

        //根据当前显示状态，设定初始显示状态
        tvSend.setAlpha(1f);
        tvSend.setVisibility(View.VISIBLE);
        // The menu starts transparent and fades in as the animated value falls from 1 to 0.
        layoutMenuMore.setAlpha(0f);
        layoutMenuMore.setVisibility(View.VISIBLE);

        if (hideAnimator == null) {
            hideAnimator = ValueAnimator.ofFloat(1f, 0f);
            hideAnimator.setDuration(HIDE_DURATION);
            hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    //SendButton的显示进度，并在显示过程中改变菜单按钮的显示
                    float fraction = (float) animation.getAnimatedValue();
                    tvSend.setAlpha(fraction);
                    layoutMenuMore.setAlpha(1 - fraction);
                    int w = (int) (maxWidth * fraction + minWidth * (1 - fraction));
                    // Unlike the show path, this keeps the button's current measured height
                    // instead of the fixed height.
                    ViewUtils.setViewWH(tvSend, w, tvSend.getHeight());
                }
            });
            //Listener
            hideAnimator.addListener(new THAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    status = SendBtnStatus.Hide;
                    // GONE removes the send button from layout entirely once it is hidden or the
                    // hide is interrupted.
                    tvSend.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    status = SendBtnStatus.Hide;
                    tvSend.setVisibility(View.GONE);
                }
            });
        }
        //正式启动
        status = SendBtnStatus.HideAnimator;
        hideAnimator.start();
    }
}
