/*
 * Supplies ImageWatcher with a white page counter pinned to the bottom centre of the viewer and
 * refreshes it on each page change. initialView must run before onPageChanged, because
 * onPageChanged writes to the TextView that initialView creates.
 */
package app.imageviewer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.ielse.imagewatcher.ImageWatcher;

import java.util.List;

public class PageIndexProvider implements ImageWatcher.IndexProvider {

    public TextView indexView;

    @Override
    public View initialView(Context context) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        indexView = new TextView(context);
        indexView.setTextColor(Color.WHITE);
        indexView.setLayoutParams(lp);

        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // Converts 20dp to pixels with rounding: at density 2.625 the value is (int)(52.5 + 0.5) =
        // 53.
        int npx = (int) (20 * dm.density + 0.5);
        // lp is the same object already handed to the view, so margins set after setLayoutParams
        // still take effect.
        lp.setMargins(0, 0, 0, npx);

        return indexView;
    }

    @Override
    public void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList) {
        // The counter is hidden for a null list or a single image. Otherwise it shows a 1-based
        // index, so position 2 of 5 reads "3/5".
        if (dataList == null || dataList.size() < 2) {
            indexView.setVisibility(View.GONE);
        } else {
            indexView.setText(String.format("%s/%s", (position + 1), dataList.size()));
            indexView.setVisibility(View.VISIBLE);
        }
    }
}
