/*
 * Connects NTagListKidsArtVH to its views. It finds five views by id and adds debounced clicks:
 * the root calls click and the close icon calls close. unbind nulls the fields and removes both
 * listeners. The root and close views are also kept in view7f0a0d43 and view7f0a076f, so the
 * listeners can still be removed after the holder's fields are cleared.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class NTagListKidsArtVH_ViewBinding implements Unbinder {
    private NTagListKidsArtVH target;

    private View view7f0a0d43;
    private View view7f0a076f;

    public NTagListKidsArtVH_ViewBinding(final NTagListKidsArtVH target, View source) {
        this.target = target;

        View view;
        // Kept as an untyped View because vRoot is declared as a plain View. This one lookup fills
        // both the field and the listener target.
        view = Utils.findRequiredView(source, R.id.tag_kids_art_root, "field 'vRoot' and method 'click'");
        target.vRoot = view;
        view7f0a0d43 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.ivNormalImg = Utils.findRequiredViewAsType(source, R.id.iv_normal_img, "field 'ivNormalImg'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_tag_title, "field 'title'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_tag_sub_title, "field 'subTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'close'");
        target.ivClose = view;
        view7f0a076f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        NTagListKidsArtVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw, so the fields are never nulled
        // twice.
        this.target = null;

        target.vRoot = null;
        target.ivNormalImg = null;
        target.title = null;
        target.subTitle = null;
        target.ivClose = null;

        view7f0a0d43.setOnClickListener(null);
        view7f0a0d43 = null;
        view7f0a076f.setOnClickListener(null);
        view7f0a076f = null;
    }
}
