/*
 * A sticker decoration that renders a BBEffect in a WebView. Its size comes from the effect in the
 * constructor. Its content view is built in initView, where the views are bound, the progress bar
 * is hidden and the effect's render URL is loaded through showSticker.
 */
package com.seltanex.soltefen.views.camera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.album.beauty.bean.BBEffect;
import com.seltanex.soltefen.views.camera.sticker.DecorationElement;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public class THStickView extends DecorationElement {

    private final Context mContext;
    private final BBEffect mEffect;
    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.bb_sticker_view_pb)
    AppMainProgressBar bbStickerViewPb;

    public THStickView(Context context, BBEffect effect){
        // Width and height come from the effect with a rate argument of 0 and are truncated to int
        // before the superclass receives them.
        super((int)effect.getWidthByViewRate(0), (int)effect.getHeightByViewRate(0));
        mContext = context;
        mEffect = effect;
    }

    @Override
    public boolean isRealChangeShowingView() {
        // Always true for this element.
        return true;
    }

    @Override
    protected View initView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_sticker_view, null, false);
        // Binding has to come before the progress bar and WebView are used, or both fields are
        // still null.
        ButterKnife.bind(this, v);
        bbStickerViewPb.setVisibility(View.GONE);
        showSticker();

        return v;
    }

    public void showSticker(){
        // Applies the SVG render settings before loading, so the page is displayed with them.
        ViewHelper.setSVGRenderSetting(webView, null);
        webView.loadUrl(mEffect.getRender_url());
    }
}
