/*
 * Binds the root view, tab strip and pager of StickerFragment's layout into its fields by id, and
 * sets them to null in unbind. unbind clears target first, so calling it a second time throws
 * IllegalStateException.
 */
package com.seltanex.soltefen.views.album.beauty.fragment.sticker;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.DrawerLayout.ViewPagerScroll;

import net.lucode.hackware.magicindicator.MagicIndicator;

import binding.ViewFinder;

public class StickerFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the check at the start of unbind depends on this.
     */
    public StickerFragment target;

    @UiThread
    public StickerFragment_ViewBinding(StickerFragment target, View source) {
        this.target = target;

        target.mRootView = ViewFinder.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", ViewGroup.class);
        target.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", MagicIndicator.class);
        target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerScroll.class);
    }

    @Override
    public void unbind() {
        StickerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
