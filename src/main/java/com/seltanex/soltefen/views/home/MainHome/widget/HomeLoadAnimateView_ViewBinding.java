/*
 * Links HomeLoadAnimateView to its inflated layout. The constructor looks up nine views by id
 * under the source view and assigns them to the target's fields, and unbind sets those fields back
 * to null. A binding can be unbound only once.
 */
package com.seltanex.soltefen.views.home.MainHome.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class HomeLoadAnimateView_ViewBinding implements Unbinder {
    private HomeLoadAnimateView target;

    public HomeLoadAnimateView_ViewBinding(HomeLoadAnimateView target) {
        // The view itself is the root searched, since its layout is inflated into it.
        this(target, target);
    }

    public HomeLoadAnimateView_ViewBinding(HomeLoadAnimateView target, View source) {
        this.target = target;

        // Each lookup must find a view of the stated type; the quoted field name appears in the
        // error when the id is missing or of another type.
        target.diaryIv = Utils.findRequiredViewAsType(source, R.id.iv_diary, "field 'diaryIv'", ImageView.class);
        target.videoIv = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'videoIv'", ImageView.class);
        target.photoIv = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'photoIv'", ImageView.class);
        target.timecapIv = Utils.findRequiredViewAsType(source, R.id.iv_cap, "field 'timecapIv'", ImageView.class);
        target.babyIv = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'babyIv'", ImageView.class);
        target.babyNameTv = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'babyNameTv'", TextView.class);
        target.babyAgeTv = Utils.findRequiredViewAsType(source, R.id.tv_baby_age, "field 'babyAgeTv'", TextView.class);
        target.resNumTv = Utils.findRequiredViewAsType(source, R.id.tv_load_msg, "field 'resNumTv'", TextView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb_load_progress, "field 'pb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        HomeLoadAnimateView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind reaches the throw above.
        this.target = null;

        target.diaryIv = null;
        target.videoIv = null;
        target.photoIv = null;
        target.timecapIv = null;
        target.babyIv = null;
        target.babyNameTv = null;
        target.babyAgeTv = null;
        target.resNumTv = null;
        target.pb = null;
    }
}
