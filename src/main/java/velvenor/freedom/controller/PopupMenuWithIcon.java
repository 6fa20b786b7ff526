package velvenor.freedom.controller;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.soltefen.th_base.media.photos.ImageLoaderListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A small menu that drops down at the top right of the screen (or rises from the bottom when
 * setScreenBottom is set): one row per {@link PopupMenuIconItem}, icon (or avatar) and title.
 * Tapping a row closes the menu and reports the row's id and tag to the listener. setPosition
 * places it, in pixels: y from the top of the screen of its top edge (of its bottom edge with
 * setScreenBottom), and the distance from the right edge.
 */
public class PopupMenuWithIcon {

    /** Told which row was tapped: its id and its tag (null for rows without one). */
    public interface OnItemClickListener {
        void onItemClick(int id, Object tag);
    }

    private final Context mContext;
    private final List<PopupMenuIconItem> mItems;
    private final OnItemClickListener mListener;
    private Dialog mDialog;
    private int mTop;
    private int mRight;
    private boolean mScreenBottom;
    private boolean mFullScreen;
    private int mIconSize;

    public PopupMenuWithIcon(Context context, List<PopupMenuIconItem> items, OnItemClickListener listener) {
        mContext = context;
        mItems = items == null ? new ArrayList<>() : items;
        mListener = listener;
        mIconSize = dp(24);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics()));
    }

    /** y of the top edge (bottom edge with setScreenBottom) and distance from the right edge. */
    public void setPosition(int top, int right) {
        mTop = top;
        mRight = right;
    }

    /** Anchor the menu's bottom edge at the position, the menu growing upwards. */
    public void setScreenBottom(boolean screenBottom) {
        mScreenBottom = screenBottom;
    }

    /** The screen shows no status bar, so the position counts from the very top. */
    public void setFullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
    }

    /** The side of the icons and avatars, in pixels. */
    public void setIconSize(int size) {
        mIconSize = size;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            mDialog.dismiss();
        }
    }

    public void show() {
        if (mDialog == null) {
            mDialog = createDialog();
        }
        applyPosition(mDialog.getWindow());
        try {
            mDialog.show();
        } catch (WindowManager.BadTokenException e) {
            // the activity is gone
        }
    }

    private Dialog createDialog() {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);

        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(6));
        list.setBackground(bg);
        list.setPadding(0, dp(4), 0, dp(4));
        for (PopupMenuIconItem item : mItems) {
            list.addView(createRow(item));
        }
        dialog.setContentView(list);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    private View createRow(final PopupMenuIconItem item) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), dp(10), dp(24), dp(10));

        ImageView icon = new ImageView(mContext);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (!TextUtils.isEmpty(item.avatarUrl)) {
            ImageLoaderHelper.getInstance().show(item.avatarUrl, icon, item.icon, (ImageLoaderListener) null);
        } else if (item.icon != 0) {
            icon.setImageResource(item.icon);
        }
        row.addView(icon, new LinearLayout.LayoutParams(mIconSize, mIconSize));

        TextView title = new TextView(mContext);
        if (item.titleId != 0) {
            title.setText(item.titleId);
        } else {
            title.setText(item.title);
        }
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setSingleLine(true);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(12);
        row.addView(title, lp);

        row.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onItemClick(item.id, item.tag);
            }
        });
        return row;
    }

    private void applyPosition(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = (mScreenBottom ? Gravity.BOTTOM : Gravity.TOP) | Gravity.END;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (mScreenBottom) {
            int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
            params.y = Math.max(0, screenHeight - mTop);
        } else {
            params.y = mTop;
        }
        params.x = mRight;
        window.setAttributes(params);
        if (mFullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
