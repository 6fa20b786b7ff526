/*
 * Wires DiaryViewVH to its inflated item view using ButterKnife. The superclass binding runs
 * first, so inherited fields are set before these ones. Each field is then looked up by id, and
 * the content frame's clicks are routed to the holder's onClick. unbind undoes this in reverse,
 * nulling its own fields and listener before handing over to the superclass.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RichEditor.VoicePlayerView;

public class DiaryViewVH_ViewBinding extends HeaderFooterHolder_ViewBinding {
    private DiaryViewVH target;

    private View contentFLView;

    public DiaryViewVH_ViewBinding(DiaryViewVH target, View source) {
        super(target, source);

        this.target = target;

        // A missing id or a view of the wrong type fails here with an exception that names the
        // field, so layout and holder must stay in step.
        target.content1TV = Utils.findRequiredViewAsType(source, R.id.MLI_diary_Content1, "field 'content1TV'", TextView.class);
        target.content2TV = Utils.findRequiredViewAsType(source, R.id.MLI_diary_Content2, "field 'content2TV'", TextView.class);
        target.moreView = Utils.findRequiredView(source, R.id.MLI_diary_moreView, "field 'moreView'");
        target.placeView = Utils.findRequiredView(source, R.id.view_placeholder, "field 'placeView'");
        target.photoRL = Utils.findRequiredViewAsType(source, R.id.MLI_diary_photoRL, "field 'photoRL'", RelativeLayout.class);
        target.photoIV = Utils.findRequiredViewAsType(source, R.id.MLI_diary_photoIV, "field 'photoIV'", ImageView.class);
        target.playBtn = Utils.findRequiredViewAsType(source, R.id.MLI_diary_photoPlayBtn, "field 'playBtn'", ImageView.class);
        target.durationTV = Utils.findRequiredViewAsType(source, R.id.MLI_diary_photoDurationTV, "field 'durationTV'", TextView.class);
        target.audioPlayView = Utils.findRequiredViewAsType(source, R.id.MLI_diary_APV, "field 'audioPlayView'", VoicePlayerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.MLI_diary_ContentFL, "method 'onClick'");
        contentFLView = view;
        // The debouncing listener filters out rapid repeat taps before forwarding to the holder.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DiaryViewVH target = this.target;
        // target is cleared at once, so a second unbind fails fast instead of nulling fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content1TV = null;
        target.content2TV = null;
        target.moreView = null;
        target.placeView = null;
        target.photoRL = null;
        target.photoIV = null;
        target.playBtn = null;
        target.durationTV = null;
        target.audioPlayView = null;

        // Removing the listener drops the view's reference to the holder through the anonymous
        // class.
        contentFLView.setOnClickListener(null);
        contentFLView = null;

        // Superclass bindings are released last, mirroring the constructor order.
        super.unbind();
    }
}
