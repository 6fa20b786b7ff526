package com.seltanex.soltefen.base.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;

/**
 * A tip dialog built by chained setters (simple_dialog): an icon, a title, a text and up to three
 * stacked buttons or two side-by-side ones, then shown with {@link #showIt(FragmentManager)}.
 * A button tap is reported to the {@link SimpleDialogListener} with the button's view id
 * (R.id.simple_dialog_btn1..3, R.id.simple_dialog_hori_btn1..2); the listener decides whether to
 * dismiss. Without a listener a tap just closes the dialog.
 */
public class SimpleDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Told which button was tapped (its view id).
     */
    public interface SimpleDialogListener {
        void onDialogBtnClick(SimpleDialog dialog, int action);
    }

    private static final int[] VERTICAL_BUTTON_IDS = {
            R.id.simple_dialog_btn1, R.id.simple_dialog_btn2, R.id.simple_dialog_btn3};
    private static final int[] VERTICAL_DIVIDER_IDS = {
            R.id.simple_dialog_divider1, R.id.simple_dialog_divider2, R.id.simple_dialog_divider3};
    private static final int[] HORIZONTAL_BUTTON_IDS = {
            R.id.simple_dialog_hori_btn1, R.id.simple_dialog_hori_btn2};

    private int mIconRes;
    private CharSequence mTitle;
    private int mTitleColorRes;
    private CharSequence mContent;
    private int mContentColorRes;
    private boolean mCanCancel = true;
    private String[] mButtons;
    private boolean[] mButtonsBold;
    private int[] mButtonColorRes;
    private boolean mHorizontalButtons;
    private SimpleDialogListener mListener;

    public SimpleDialog setIcon(int iconRes) {
        mIconRes = iconRes;
        return this;
    }

    /**
     * @param colorRes a colour resource, or 0 for the layout's colour
     */
    public SimpleDialog setTitle(CharSequence title, int colorRes) {
        mTitle = title;
        mTitleColorRes = colorRes;
        return this;
    }

    /**
     * @param colorRes a colour resource, or 0 for the layout's colour
     */
    public SimpleDialog setContent(CharSequence content, int colorRes) {
        mContent = content;
        mContentColorRes = colorRes;
        return this;
    }

    public SimpleDialog setCanCancel(boolean canCancel) {
        mCanCancel = canCancel;
        setCancelable(canCancel);
        return this;
    }

    /**
     * One stacked button.
     */
    public SimpleDialog setBtn(String text) {
        return setBtns(new String[]{text}, null, null);
    }

    /**
     * Up to three stacked buttons; bold and colorRes (colour resources) are per button and may be
     * null or shorter than texts.
     */
    public SimpleDialog setBtns(String[] texts, boolean[] bold, int[] colorRes) {
        mButtons = texts;
        mButtonsBold = bold;
        mButtonColorRes = colorRes;
        mHorizontalButtons = false;
        return this;
    }

    /**
     * Up to two buttons side by side; bold and colorRes as in {@link #setBtns}.
     */
    public SimpleDialog setHorizontalBtns(String[] texts, boolean[] bold, int[] colorRes) {
        mButtons = texts;
        mButtonsBold = bold;
        mButtonColorRes = colorRes;
        mHorizontalButtons = true;
        return this;
    }

    public SimpleDialog setDialogListener(SimpleDialogListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Shows the dialog; returns it for dismissing later.
     */
    public SimpleDialog showIt(FragmentManager manager) {
        if (manager != null) {
            if (manager.isStateSaved()) {
                manager.beginTransaction().add(this, getClass().getName()).commitAllowingStateLoss();
            } else {
                show(manager, getClass().getName());
            }
        }
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(mCanCancel);
        setCancelable(mCanCancel);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.simple_dialog, container, false);

        ImageView icon = root.findViewById(R.id.simple_dialog_icon);
        View iconBg = root.findViewById(R.id.simple_dialog_icon_bg);
        if (mIconRes != 0) {
            icon.setImageResource(mIconRes);
        } else {
            icon.setVisibility(View.GONE);
            iconBg.setVisibility(View.GONE);
        }

        bindText(root.findViewById(R.id.simple_dialog_title), mTitle, mTitleColorRes);
        bindText(root.findViewById(R.id.simple_dialog_content), mContent, mContentColorRes);

        int count = mButtons == null ? 0 : mButtons.length;
        for (int i = 0; i < VERTICAL_BUTTON_IDS.length; i++) {
            boolean show = !mHorizontalButtons && i < count;
            setupButton(root, VERTICAL_BUTTON_IDS[i], show, i);
            root.findViewById(VERTICAL_DIVIDER_IDS[i]).setVisibility(show ? View.VISIBLE : View.GONE);
        }
        root.findViewById(R.id.hori_btn_layout).setVisibility(mHorizontalButtons && count > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < HORIZONTAL_BUTTON_IDS.length; i++) {
            setupButton(root, HORIZONTAL_BUTTON_IDS[i], mHorizontalButtons && i < count, i);
        }
        root.findViewById(R.id.simple_dialog_hori_divider1).setVisibility(mHorizontalButtons && count > 1 ? View.VISIBLE : View.GONE);
        return root;
    }

    private static void bindText(View view, CharSequence text, int colorRes) {
        TextView textView = (TextView) view;
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        if (colorRes != 0) {
            textView.setTextColor(ResourceUtils.getColor(colorRes));
        }
    }

    private void setupButton(View root, int id, boolean show, int index) {
        TextView button = root.findViewById(id);
        if (!show) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(mButtons[index]);
        if (mButtonsBold != null && index < mButtonsBold.length) {
            button.setTypeface(null, mButtonsBold[index] ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (mButtonColorRes != null && index < mButtonColorRes.length && mButtonColorRes[index] != 0) {
            button.setTextColor(ResourceUtils.getColor(mButtonColorRes[index]));
        }
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onDialogBtnClick(this, v.getId());
        } else {
            dismissAllowingStateLoss();
        }
    }
}
