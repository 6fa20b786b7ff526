package com.seltanex.soltefen.helper.dragToOff;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.seltanex.soltefen.helper.DeviceUtils;

import java.util.List;

/**
 * Page index of the drag-to-close photo viewer: "3/12" in white at the top center; hidden when
 * only one photo is shown.
 */
public class DragToOffIndicatorCustomView implements ImageWatcher.IndexProvider {

    private TextView tvIndex;

    @Override
    public View initialView(Context context) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lp.topMargin = DeviceUtils.statusBarHeight + DeviceUtils.dpToPx(12);
        tvIndex = new TextView(context);
        tvIndex.setLayoutParams(lp);
        tvIndex.setTextColor(Color.WHITE);
        tvIndex.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvIndex.setVisibility(View.GONE);
        return tvIndex;
    }

    @Override
    public void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList) {
        if (tvIndex == null) {
            return;
        }
        int count = dataList == null ? 0 : dataList.size();
        if (count > 1) {
            tvIndex.setText((position + 1) + "/" + count);
            tvIndex.setVisibility(View.VISIBLE);
        } else {
            tvIndex.setVisibility(View.GONE);
        }
    }
}
