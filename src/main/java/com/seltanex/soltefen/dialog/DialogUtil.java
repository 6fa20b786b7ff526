/*
 * Builds and shows three kinds of modal dialog, each returning the Dialog or its root view:
 * one-button confirm dialogs, two-button choice dialogs, and dialogs inflated from a caller's
 * layout. The first two kinds share one inflated layout, fill or hide its title, message, image
 * and buttons, and treat a resource ID of 0 as absent. Their width comes from getScreenMinWidth,
 * so it stays the same in portrait and landscape. A button with a null listener just dismisses the
 * dialog. A non-null listener receives the Dialog and must dismiss it itself.
 */
package com.seltanex.soltefen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.noober.background.drawable.DrawableCreator;
import com.soltefen.thcommon.util.AntiShakeUtils;

public class DialogUtil {

    /**
     * Passes cancelable=false, so back presses and outside touches are ignored and only the button
     * can close the dialog.
     */
    public static Dialog showMustConfirmDialog(Context activity, int title, int message, int positiveText, DialogClickListener positiveListener) {
        return showMustConfirmDialog(activity, title, message, positiveText, positiveListener, false);
    }

    public static Dialog showMustConfirmDialog(Context activity, String title, int message, int positiveText, DialogClickListener positiveListener) {
        return showMustConfirmDialog(activity, title, message, positiveText, positiveListener, false);
    }

    /**
     * Returns the Dialog already showing, so the caller can keep it to dismiss later.
     */
    public static Dialog showMustConfirmDialog(Context activity, int title, int message, int positiveText, DialogClickListener positiveListener, boolean cancelable) {
        Dialog dialog = new Dialog(activity, R.style.loading_dialog_with_shadow);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.layout_soltefen_dialog, null, false);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        LinearLayout flContent = rootView.findViewById(R.id.fl_content);
        TextView tvMessage = rootView.findViewById(R.id.tv_message);
        TextView btnLeft = rootView.findViewById(R.id.btn_left);
        TextView btnRight = rootView.findViewById(R.id.btn_right);

        // Width is 73% of the shorter screen side, e.g. a 1080x2340 screen gives (int)(1080*0.73)
        // = 788 px.
        int width = (int) (getScreenMinWidth(activity) * 0.73);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content.
        int height = -2;
        dialog.setContentView(rootView, new ViewGroup.LayoutParams(width, height));
        // Back-press cancelling and outside-touch cancelling are set together from the one flag.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // The views are filled in after show(); they are the same view objects now attached to the
        // window, so the changes still appear.
        dialog.show();

        // A title ID of 0 hides the title view instead of leaving an empty line.
        if(title != 0) {
            tvTitle.setText(title);
        }else{
            tvTitle.setVisibility(View.GONE);
        }

        if(message != 0) {
            tvMessage.setText(message);
        }else{
            tvMessage.setVisibility(View.GONE);
        }

        // With no message the whole content container is hidden, leaving no blank gap between
        // title and button.
        if(tvMessage.getVisibility() == View.GONE){
            flContent.setVisibility(View.GONE);
        }

        // If positiveText is 0, the layout's own label and background stay on the button.
        if(positiveText != 0) {
            // The pressed and normal background colors come from resources, with two corners
            // rounded at 10 dp and two square.
            btnRight.setBackground(new DrawableCreator.Builder()
                    .setPressedSolidColor(Global.getColor(R.color.gray_efefef), Global.getColor(R.color.white))
                    .setCornersRadius(DeviceUtils.dpToPx(10), DeviceUtils.dpToPx(10), 0, 0)
                    .build());
            btnRight.setText(positiveText);
        }

        // The left button is hidden, making this a single-button dialog.
        btnLeft.setVisibility(View.GONE);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener the click only dismisses; a supplied listener is
                // responsible for closing the dialog.
                if (positiveListener == null)
                    dialog.dismiss();
                else
                    positiveListener.onClick(dialog);
            }
        });

        return dialog;
    }

    /**
     * Differs from the int-title version only in the title check.
     */
    public static Dialog showMustConfirmDialog(Context activity, String title, int message, int positiveText, DialogClickListener positiveListener, boolean cancelable) {
        Dialog dialog = new Dialog(activity, R.style.loading_dialog_with_shadow);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.layout_soltefen_dialog, null, false);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        LinearLayout flContent = rootView.findViewById(R.id.fl_content);
        TextView tvMessage = rootView.findViewById(R.id.tv_message);
        TextView btnLeft = rootView.findViewById(R.id.btn_left);
        TextView btnRight = rootView.findViewById(R.id.btn_right);

        int width = (int) (getScreenMinWidth(activity) * 0.73);
        int height = -2;
        dialog.setContentView(rootView, new ViewGroup.LayoutParams(width, height));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();

        // Both null and "" count as no title and hide the view.
        if(!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }else{
            tvTitle.setVisibility(View.GONE);
        }

        if(message != 0) {
            tvMessage.setText(message);
        }else{
            tvMessage.setVisibility(View.GONE);
        }

        if(tvMessage.getVisibility() == View.GONE){
            flContent.setVisibility(View.GONE);
        }

        if(positiveText != 0) {
            btnRight.setBackground(new DrawableCreator.Builder()
                    .setPressedSolidColor(Global.getColor(R.color.gray_efefef), Global.getColor(R.color.white))
                    .setCornersRadius(DeviceUtils.dpToPx(10), DeviceUtils.dpToPx(10), 0, 0)
                    .build());
            btnRight.setText(positiveText);
        }

        btnLeft.setVisibility(View.GONE);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positiveListener == null)
                    dialog.dismiss();
                else
                    positiveListener.onClick(dialog);
            }
        });

        return dialog;
    }

    /**
     * Unlike the other confirm dialogs, this one never calls setCancelable, so the Dialog default
     * applies. All views are filled before show().
     */
    public static Dialog showImgMustConfirmDialog(Context activity, int title, int message, int image, int positiveText, DialogClickListener positiveListener) {
        Dialog dialog = new Dialog(activity, R.style.loading_dialog_with_shadow);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.layout_soltefen_dialog, null, false);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        LinearLayout flContent = rootView.findViewById(R.id.fl_content);
        ImageView ivImg = rootView.findViewById(R.id.iv_img);
        TextView tvMessage = rootView.findViewById(R.id.tv_message);
        TextView btnLeft = rootView.findViewById(R.id.btn_left);
        TextView btnRight = rootView.findViewById(R.id.btn_right);

        int width = (int) (getScreenMinWidth(activity) * 0.73);
        int height = -2;
        dialog.setContentView(rootView, new ViewGroup.LayoutParams(width, height));
        if(title != 0) {
            tvTitle.setText(title);
        }else{
            tvTitle.setVisibility(View.GONE);
        }

        if(message != 0) {
            tvMessage.setText(message);
        }else{
            tvMessage.setVisibility(View.GONE);
        }
        // A non-zero drawable ID makes the image visible even if the layout hides it by default.
        if (image != 0) {
            ivImg.setVisibility(View.VISIBLE);
            ivImg.setImageResource(image);
        } else
            ivImg.setVisibility(View.GONE);

        // The content container is hidden only when there is neither a message nor an image.
        if(tvMessage.getVisibility() == View.GONE && ivImg.getVisibility() == View.GONE){
            flContent.setVisibility(View.GONE);
        }

        if(positiveText != 0) {
            btnRight.setBackground(new DrawableCreator.Builder()
                    .setPressedSolidColor(Global.getColor(R.color.gray_efefef), Global.getColor(R.color.white))
                    .setCornersRadius(DeviceUtils.dpToPx(10), DeviceUtils.dpToPx(10), 0, 0)
                    .build());
            btnRight.setText(positiveText);
        }

        btnLeft.setVisibility(View.GONE);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positiveListener == null)
                    dialog.dismiss();
                else
                    positiveListener.onClick(dialog);
            }
        });

        dialog.show();
        return dialog;
    }

    /**
     * Only the positive button gets the fixed color string; messageColor and negativeColor are 0,
     * so those keep the layout's colors.
     */
    public static Dialog showTwoChoiceDialog(Context activity, int title, int message, int positiveText, DialogClickListener positiveListener, int negativeText, DialogClickListener negativeListener) {
        return showOKCancelDialog(activity, title, message, 0, positiveText, Color.parseColor("#558AFB"), positiveListener, negativeText, 0, negativeListener);
    }

    /**
     * Both buttons get the same fixed color, and messageColor is passed through.
     */
    public static Dialog showTwoChoiceDialog(Context activity, int title, int message, int messageColor, int positiveText, DialogClickListener positiveListener, int negativeText, DialogClickListener negativeListener) {
        return showOKCancelDialog(activity, title, message, messageColor, positiveText, Color.parseColor("#558AFB"), positiveListener, negativeText, Color.parseColor("#558AFB"), negativeListener);
    }

    /**
     * Zero labels keep the layout's default button texts. The negative listener is null, so the
     * left button only dismisses.
     */
    public static Dialog showOKCancelDialog(Context activity, int title, int message, DialogClickListener positiveListener) {
        return showOKCancelDialog(activity, title, message, 0, positiveListener, 0, null);
    }

    public static Dialog showOKCancelDialog(Context activity, int title, int message, int positiveText, DialogClickListener positiveListener, int negativeText, DialogClickListener negativeListener) {
        return showOKCancelDialog(activity, title, message, 0, positiveText, 0, positiveListener, negativeText, 0, negativeListener);
    }

    /**
     * A color of 0 means "keep the layout color", so fully transparent (int value 0) cannot be
     * requested for text.
     */
    public static Dialog showOKCancelDialog(Context activity, int title, int message, int messageColor, int positiveText, int positiveColor, DialogClickListener positiveListener, int negativeText, int negativeColor, DialogClickListener negativeListener) {
        Dialog dialog = new Dialog(activity, R.style.loading_dialog_with_shadow);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.layout_soltefen_dialog, null, false);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        LinearLayout flContent = rootView.findViewById(R.id.fl_content);
        TextView tvMessage = rootView.findViewById(R.id.tv_message);
        if(messageColor != 0)
            tvMessage.setTextColor(messageColor);
        TextView btnLeft = rootView.findViewById(R.id.btn_left);
        if(negativeColor != 0)
            btnLeft.setTextColor(negativeColor);
        TextView btnRight = rootView.findViewById(R.id.btn_right);
        if(positiveColor != 0)
            btnRight.setTextColor(positiveColor);

        int width = (int) (getScreenMinWidth(activity) * 0.73);
        int height = -2;
        dialog.setContentView(rootView, new ViewGroup.LayoutParams(width, height));
        // Neither setCancelable nor setCanceledOnTouchOutside is called here, so Dialog's default
        // cancel behavior applies.
        dialog.show();

        if(title != 0) {
            tvTitle.setText(title);
        }else{
            tvTitle.setVisibility(View.GONE);
        }

        if(message != 0) {
            tvMessage.setText(message);
        }else{
            tvMessage.setVisibility(View.GONE);
        }

        if(tvMessage.getVisibility() == View.GONE){
            flContent.setVisibility(View.GONE);
        }

        if(positiveText != 0)
            btnRight.setText(positiveText);

        if(negativeText != 0)
            btnLeft.setText(negativeText);

        // The left button is the negative choice and the right button the positive one.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (negativeListener == null)
                    dialog.dismiss();
                else
                    negativeListener.onClick(dialog);
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positiveListener == null)
                    dialog.dismiss();
                else
                    positiveListener.onClick(dialog);
            }
        });

        return dialog;
    }

    /**
     * Taking the smaller of width and height gives the same basis in either orientation, e.g.
     * 2340x1080 landscape still returns 1080.
     */
    private static int getScreenMinWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Uses 73.3% of the shorter screen side and no dismiss callback.
     */
    public static View showCustomDialog(Context ctx, int layout, boolean cancelable, DialogItem... items) {
        return showCustomDialog(ctx, layout, cancelable, 0.733f, null, items);
    }
    /**
     * Passing exactly 1f selects the full-width, full-height branch with the slide animation.
     */
    public static View showFullscreenCustomDialog(Context ctx, int layout, boolean cancelable, DialogItem... items) {
        return showCustomDialog(ctx, layout, cancelable, 1f, null, items);
    }

    /**
     * Returns the inflated root view, not the Dialog. Item listeners receive the Dialog when
     * clicked, and dismissListener is the way to learn that it closed.
     */
    public static View showCustomDialog(Context ctx, int layout, boolean cancelable, float pctOfMinWidth, OnDialogDismissListener dismissListener, DialogItem... items) {
        Dialog dialog = new Dialog(ctx, R.style.loading_dialog_with_shadow);
        View rootView = LayoutInflater.from(ctx).inflate(layout, null, false);
        // Each item binds one view ID in the inflated layout to a listener; the items array itself
        // may be null.
        if (items != null) {
            for(final DialogItem item : items) {
                View v = rootView.findViewById(item.viewId);
                // IDs not found in the layout and items without a listener are skipped silently.
                if (v != null && item.listener != null) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicks that AntiShakeUtils.isInvalidClick reports on this view are
                            // dropped, so a fast repeat tap does not fire the listener twice.
                            if (AntiShakeUtils.isInvalidClick(v)) {
                                return;
                            }
                            // The listener gets the Dialog, which is created above, so it can
                            // dismiss it.
                            item.listener.onClick(dialog);
                        }
                    });
                }
            }
        }
        // 1 = full min screen width, > 1 = absolute pixels, otherwise a fraction of the min screen width
        int width = pctOfMinWidth == 1.0f ? getScreenMinWidth(ctx) : pctOfMinWidth > 1 ? (int) pctOfMinWidth : (int) (getScreenMinWidth(ctx)*pctOfMinWidth);
        // Only the exact value 1 gets MATCH_PARENT height. Fractions and pixel widths, e.g. 0.733
        // giving 791 px on a 1080 px side, or 300f giving 300 px, wrap their content.
        int height = pctOfMinWidth == 1.0f ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(rootView, new ViewGroup.LayoutParams(width, height));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // Runs on every dismissal, whether from a listener calling dismiss or from a cancel, and
        // the null check makes the callback optional.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(dismissListener != null){
                    dismissListener.dismiss();
                }
            }
        });
        dialog.show();

        // The window animation is set only for the full-size case, after show().
        if(pctOfMinWidth == 1.0f)
            dialog.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);

        // The caller looks up further child views through this root.
        return rootView;
    }

    /**
     * Notified with no arguments once a custom dialog has closed.
     */
    public static interface OnDialogDismissListener{
        void dismiss();
    }

    /**
     * Pairs a view ID in a custom layout with the listener fired when that view is clicked.
     */
    public static class DialogItem {
        int viewId;
        DialogClickListener listener;

        public DialogItem(int viewId, DialogClickListener listener) {
            this.viewId = viewId;
            this.listener = listener;
        }
    }
}
