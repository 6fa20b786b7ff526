/*
 * Binding class for the avatar view holder. The constructor looks up the required ImageView with
 * id vip_avatar under the source view through ViewFinder, passing a field description with it. The
 * unbind hook is the other half of Unbinder.
 */
package com.seltanex.soltefen.views.video_space.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

public class VIPSelectBabyAdapter$VIPSelectBabyVH_ViewBinding implements Unbinder {

    @UiThread
    public VIPSelectBabyAdapter$VIPSelectBabyVH_ViewBinding(VIPSelectBabyAdapter$VIPSelectBabyVH target, View source) {
        ImageView avatar = ViewFinder.findRequiredViewAsType(source, R.id.vip_avatar, "field 'mAvatar'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
        // Every call to unbind ends in this IllegalStateException.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
