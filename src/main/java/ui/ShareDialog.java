package ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom sheet of share targets in one row, each an icon over a title. Tapping one closes the
 * sheet and tells the listener the target's id, which is its title's string resource, with the
 * tag set on the sheet as the only argument (or none when no tag is set).
 */
public class ShareDialog extends Dialog {

    /** itemId is the title string resource of the tapped target. */
    public interface OnShareItemClickListener {
        void onShareItemClick(int itemId, Object... args);
    }

    private final int[] iconRes;
    private final int[] titleRes;
    private final OnShareItemClickListener listener;
    private Object tag;

    /** iconRes and titleRes are read by index and must have the same length. */
    public ShareDialog(Context context, int[] iconRes, int[] titleRes, OnShareItemClickListener listener) {
        super(context);
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setContentView(buildContent(context));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Handed back to the listener with the tapped target. */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    private View buildContent(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(16 * density);
        int iconSize = Math.round(48 * density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(padding, padding, padding, padding);
        for (int i = 0; i < titleRes.length; i++) {
            final int itemId = titleRes[i];
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(padding / 2, 0, padding / 2, 0);
            ImageView icon = new ImageView(context);
            if (iconRes != null && i < iconRes.length) {
                icon.setImageResource(iconRes[i]);
            }
            item.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView title = new TextView(context);
            title.setText(itemId);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, padding / 2, 0, 0);
            item.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            item.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    if (tag != null) {
                        listener.onShareItemClick(itemId, tag);
                    } else {
                        listener.onShareItemClick(itemId);
                    }
                }
            });
            row.addView(item);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        scroll.addView(row);
        return scroll;
    }
}
