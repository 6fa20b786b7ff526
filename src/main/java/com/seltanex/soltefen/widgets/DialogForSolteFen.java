package com.seltanex.soltefen.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;

/**
 * The app's standard dialog frame (dialog_base_layout): a title, the subclass's own layout given to
 * setContentView, and below it no button, one button or a cancel/confirm pair. The confirm and
 * cancel buttons carry the ids {@link #getBtnConfirmId()} / {@link #getBtnCancelId()}, so one
 * click listener can tell them apart. By default a button click also closes the dialog.
 */
public class DialogForSolteFen extends Dialog {

    public enum DialogButtonNumber {
        NO_BUTTON,
        ONE_BUTTON,
        TWO_BUTTONS
    }

    private DialogButtonNumber mButtonNumber = DialogButtonNumber.TWO_BUTTONS;
    private boolean mButtonsHidden;
    private boolean mFocusDismiss;
    private boolean mConfirmDismissDialog = true;
    private boolean mCancelDismissDialog = true;
    private boolean mHaveTitle = true;
    private CharSequence mTitle;
    private CharSequence mConfirmContent;
    private CharSequence mCancelContent;
    private CharSequence mOneBtnContent;
    private Integer mConfirmColor;
    private int mPaddingContent = -1;
    private int mContentMinHeightDp = -1;
    private View.OnClickListener mConfirmListener;
    private View.OnClickListener mCancelListener;
    private View.OnClickListener mOneListener;

    private View mRootView;
    private TextView mTvTitle;
    private TextView mTvConfirm;
    private TextView mTvCancel;
    private TextView mBtnOne;
    private View mTwoButtonLayout;
    private View mButtonLayout;
    private View mDivider;
    private LinearLayout mContentLayout;

    public DialogForSolteFen(Context context) {
        this(context, R.style.theme_dialog_transparent2);
    }

    public DialogForSolteFen(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static int getBtnConfirmId() {
        return R.id.tvBaseDialogConfirm;
    }

    public static int getBtnCancelId() {
        return R.id.tvBaseDialogCancel;
    }

    public static int getOkButtonId() {
        return getBtnConfirmId();
    }

    public static int getCancelButtonId() {
        return getBtnCancelId();
    }

    /**
     * A tap on the view (usually the full-window background of a custom layout) closes the dialog.
     */
    public static void setFocusDismiss(View view, final Dialog dialog) {
        if (view == null || dialog == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Puts the layout into the frame's content area.
     */
    @Override
    public void setContentView(int layoutResID) {
        View frame = LayoutInflater.from(getContext()).inflate(R.layout.dialog_base_layout, null);
        bindFrame(frame);
        LayoutInflater.from(getContext()).inflate(layoutResID, mContentLayout, true);
        super.setContentView(frame);
        applyAll();
    }

    /**
     * Puts the view into the frame's content area.
     */
    @Override
    public void setContentView(View view) {
        View frame = LayoutInflater.from(getContext()).inflate(R.layout.dialog_base_layout, null);
        bindFrame(frame);
        mContentLayout.addView(view);
        super.setContentView(frame);
        applyAll();
    }

    private void bindFrame(View frame) {
        mRootView = frame;
        mTvTitle = (TextView) frame.findViewById(R.id.tvBaseDialogTitle);
        mTvConfirm = (TextView) frame.findViewById(R.id.tvBaseDialogConfirm);
        mTvCancel = (TextView) frame.findViewById(R.id.tvBaseDialogCancel);
        mBtnOne = (TextView) frame.findViewById(R.id.btnBaseDialogOne);
        mTwoButtonLayout = frame.findViewById(R.id.layoutBaseDialogTwoButton);
        mButtonLayout = frame.findViewById(R.id.layoutBaseDialogButton);
        mDivider = frame.findViewById(R.id.dialogBaseLayoutDivider);
        mContentLayout = (LinearLayout) frame.findViewById(R.id.layouBaseDialogContent);

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmDismissDialog) {
                    dismiss();
                }
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(v);
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelDismissDialog) {
                    dismiss();
                }
                if (mCancelListener != null) {
                    mCancelListener.onClick(v);
                }
            }
        });
        mBtnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmDismissDialog) {
                    dismiss();
                }
                if (mOneListener != null) {
                    mOneListener.onClick(v);
                } else if (mConfirmListener != null) {
                    mConfirmListener.onClick(v);
                }
            }
        });
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFocusDismiss) {
                    dismiss();
                }
            }
        });
    }

    private boolean framed() {
        return mRootView != null;
    }

    private void applyAll() {
        applyTitle();
        applyButtons();
        applyContent();
    }

    private void applyTitle() {
        if (!framed()) {
            return;
        }
        boolean show = mHaveTitle && !TextUtils.isEmpty(mTitle);
        mTvTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            mTvTitle.setText(mTitle);
        }
    }

    private void applyButtons() {
        if (!framed()) {
            return;
        }
        if (mConfirmContent != null) {
            mTvConfirm.setText(mConfirmContent);
        }
        if (mCancelContent != null) {
            mTvCancel.setText(mCancelContent);
        }
        mBtnOne.setText(mOneBtnContent != null ? mOneBtnContent
                : (mConfirmContent != null ? mConfirmContent : getContext().getString(R.string.btn_ok)));
        if (mConfirmColor != null) {
            mTvConfirm.setTextColor(mConfirmColor);
            mBtnOne.setTextColor(mConfirmColor);
        }
        DialogButtonNumber number = mButtonsHidden ? DialogButtonNumber.NO_BUTTON : mButtonNumber;
        boolean two = number == DialogButtonNumber.TWO_BUTTONS;
        boolean one = number == DialogButtonNumber.ONE_BUTTON;
        mTwoButtonLayout.setVisibility(two ? View.VISIBLE : View.GONE);
        mTvConfirm.setVisibility(two ? View.VISIBLE : View.GONE);
        mTvCancel.setVisibility(two ? View.VISIBLE : View.GONE);
        mBtnOne.setVisibility(one ? View.VISIBLE : View.GONE);
        mButtonLayout.setVisibility(one || two ? View.VISIBLE : View.GONE);
        mDivider.setVisibility(one || two ? View.VISIBLE : View.GONE);
    }

    private void applyContent() {
        if (!framed()) {
            return;
        }
        if (mPaddingContent >= 0) {
            mContentLayout.setPadding(mPaddingContent, mContentLayout.getPaddingTop(),
                    mPaddingContent, mContentLayout.getPaddingBottom());
        }
        if (mContentMinHeightDp >= 0) {
            mContentLayout.setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    mContentMinHeightDp, getContext().getResources().getDisplayMetrics()));
        }
    }

    // ---------------------------------------------------------------- title

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTitle = title;
        applyTitle();
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void hideTitle() {
        setHaveTitle(false);
    }

    public void setHaveTitle(boolean haveTitle) {
        mHaveTitle = haveTitle;
        applyTitle();
    }

    // ---------------------------------------------------------------- buttons

    public void setDialogButtonNumber(DialogButtonNumber number) {
        mButtonNumber = number == null ? DialogButtonNumber.TWO_BUTTONS : number;
        applyButtons();
    }

    public void setSingleButton() {
        setDialogButtonNumber(DialogButtonNumber.ONE_BUTTON);
    }

    public void setSingleButton(boolean single) {
        setDialogButtonNumber(single ? DialogButtonNumber.ONE_BUTTON : DialogButtonNumber.TWO_BUTTONS);
    }

    public void setNoButton() {
        setDialogButtonNumber(DialogButtonNumber.NO_BUTTON);
    }

    /**
     * Hides the buttons whatever their number; {@link #showButton()} brings them back.
     */
    public void hideButton() {
        mButtonsHidden = true;
        applyButtons();
    }

    public void showButton() {
        mButtonsHidden = false;
        applyButtons();
    }

    public void setConfirmContent(CharSequence content) {
        mConfirmContent = content;
        applyButtons();
    }

    public void setOkText(CharSequence content) {
        setConfirmContent(content);
    }

    public void setCancelContent(CharSequence content) {
        mCancelContent = content;
        applyButtons();
    }

    /**
     * The text of the single button.
     */
    public void setOneBtnContent(CharSequence content) {
        mOneBtnContent = content;
        applyButtons();
    }

    public void setConfirmColor(int color) {
        mConfirmColor = color;
        applyButtons();
    }

    /** Styles the dialog as a deletion warning: the confirm button in red. */
    public void setDeleteDialog() {
        setConfirmColor(getContext().getResources().getColor(R.color.red));
    }

    public void setConfirmListener(View.OnClickListener listener) {
        mConfirmListener = listener;
    }

    /**
     * The listener of the confirm button and of the single button.
     */
    public void setOkListener(View.OnClickListener listener) {
        mConfirmListener = listener;
        mOneListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        mCancelListener = listener;
    }

    public void setOneListener(View.OnClickListener listener) {
        mOneListener = listener;
    }

    /**
     * Whether a tap on confirm (or the single button) also closes the dialog.
     */
    public void setConfirmDismissDialog(boolean dismiss) {
        mConfirmDismissDialog = dismiss;
    }

    /**
     * Whether a tap on cancel also closes the dialog.
     */
    public void setCancelDismissDialog(boolean dismiss) {
        mCancelDismissDialog = dismiss;
    }

    public TextView getTvConfirm() {
        return mTvConfirm;
    }

    public TextView getOkButton() {
        return mTvConfirm;
    }

    public TextView getConfirmView() {
        return mTvConfirm;
    }

    public TextView getTvCancel() {
        return mTvCancel;
    }

    // ---------------------------------------------------------------- content and window

    /**
     * Left and right padding of the content area, in pixels.
     */
    public void setPaddingContent(int padding) {
        mPaddingContent = padding;
        applyContent();
    }

    /**
     * Minimum height of the content area, in dp.
     */
    public void setContentMinHeight(int minHeightDp) {
        mContentMinHeightDp = minHeightDp;
        applyContent();
    }

    /**
     * Whether a tap outside the dialog's content closes it.
     */
    public void setFocusDismiss(boolean focusDismiss) {
        mFocusDismiss = focusDismiss;
        setCanceledOnTouchOutside(focusDismiss);
    }

    public void setCancelableOutside(boolean cancelable) {
        setFocusDismiss(cancelable);
    }

    public void setOutsideCancelable(boolean cancelable) {
        setFocusDismiss(cancelable);
    }

    public void setTouchOutsideCancelable(boolean cancelable) {
        setFocusDismiss(cancelable);
    }

    /**
     * Full screen: the window fills the screen and its background is not dimmed.
     */
    public void setFullScreen(boolean fullScreen) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (fullScreen) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
