/*
 * Binds DiaryActivity's view fields to views found under a source view, and sends clicks on eight
 * of those views to the activity's single onClick; unbind undoes all of it. The constructor lets
 * the superclass bind its own views first and then assigns fifteen target fields. For each
 * clickable view it also keeps the untyped view in a field of its own, so unbind can detach the
 * listener. unbind is meant to run once: it nulls the activity's fields and listeners before
 * handing off to super.unbind, and a second call throws.
 */
package com.seltanex.soltefen.views.diary;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.rich_editor.RichEditorView;

import binding.ClickListener;
import binding.ViewFinder;

public class DiaryActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    /**
     * Holds the activity until unbind, which sets this to null; a null value is how a repeated
     * unbind is detected.
     */
    public DiaryActivity target;

    /**
     * These eight fields keep the views that received click listeners, apart from the typed fields
     * on the activity, so unbind can still reach them after it has nulled the activity's fields.
     */
    public View backBtnView;
    public View audioBtnView;
    public View doneBtnView;
    public View videoBtnView;
    public View backIvView;
    public View editBtnView;
    public View moreBtnView;
    public View photoBtnView;

    @UiThread
    public DiaryActivity_ViewBinding(final DiaryActivity target, View source) {
        // The superclass binds its own views before this class touches the target, and unbind
        // reverses that order.
        super(target, source);

        this.target = target;

        // Reused for each clickable view: it is found once as a plain View, cast for the typed
        // target field, stored in its own field, and then given the listener.
        View view;
        view = ViewFinder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
        target.backBtn = ViewFinder.castView(view, R.id.backBtn, "field 'backBtn'", PressTextView.class);
        backBtnView = view;
        // Every listener calls the same target.onClick, so the activity has to tell the buttons
        // apart by the id of the view it receives.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.babyAvatarIV = ViewFinder.findRequiredViewAsType(source, R.id.avatar, "field 'babyAvatarIV'", ImageView.class);
        target.mRichEV = ViewFinder.findRequiredViewAsType(source, R.id.editor, "field 'mRichEV'", RichEditorView.class);
        view = ViewFinder.findRequiredView(source, R.id.edit_btn, "field 'mEditBtn' and method 'onClick'");
        target.mEditBtn = ViewFinder.castView(view, R.id.edit_btn, "field 'mEditBtn'", PressImageView.class);
        editBtnView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.more_btn, "field 'mMoreBtn' and method 'onClick'");
        target.mMoreBtn = ViewFinder.castView(view, R.id.more_btn, "field 'mMoreBtn'", PressImageView.class);
        moreBtnView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.video_btn, "field 'mVideoBtn' and method 'onClick'");
        target.mVideoBtn = ViewFinder.castView(view, R.id.video_btn, "field 'mVideoBtn'", ImageView.class);
        videoBtnView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.audio_btn, "field 'mAudioBtn' and method 'onClick'");
        target.mAudioBtn = ViewFinder.castView(view, R.id.audio_btn, "field 'mAudioBtn'", ImageView.class);
        audioBtnView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.photo_btn, "field 'mPhotoBtn' and method 'onClick'");
        target.mPhotoBtn = ViewFinder.castView(view, R.id.photo_btn, "field 'mPhotoBtn'", ImageView.class);
        photoBtnView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.done_btn, "field 'mDoneBtn' and method 'onClick'");
        target.mDoneBtn = ViewFinder.castView(view, R.id.done_btn, "field 'mDoneBtn'", TextView.class);
        doneBtnView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mediaLayout = ViewFinder.findRequiredViewAsType(source, R.id.media_layout, "field 'mediaLayout'", RelativeLayout.class);
        target.mCmtBarRoot = ViewFinder.findRequiredViewAsType(source, R.id.comment_root, "field 'mCmtBarRoot'", ViewGroup.class);
        target.mCmtBar = ViewFinder.findRequiredViewAsType(source, R.id.cmt_bar, "field 'mCmtBar'", BravaVanCmtBar.class);
        target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
        view = ViewFinder.findRequiredView(source, R.id.editor_back_iv, "field 'backIv' and method 'onClick'");
        target.backIv = ViewFinder.castView(view, R.id.editor_back_iv, "field 'backIv'", ImageView.class);
        backIvView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The stub is only bound here, not inflated; inflating it is left to the activity.
        target.stubPermission = ViewFinder.findRequiredViewAsType(source, R.id.stub_permission, "field 'stubPermission'", ViewStub.class);
    }

    @Override
    public void unbind() {
        // A local copy keeps the target reachable for clearing its fields after this.target is
        // nulled below.
        DiaryActivity target = this.target;
        // A second unbind finds target already null and fails here, before any listener field is
        // dereferenced.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these drops the activity's references to the views; the listeners are still
        // attached until the block below.
        target.backBtn = null;
        target.babyAvatarIV = null;
        target.mRichEV = null;
        target.mEditBtn = null;
        target.mMoreBtn = null;
        target.mVideoBtn = null;
        target.mAudioBtn = null;
        target.mPhotoBtn = null;
        target.mDoneBtn = null;
        target.mediaLayout = null;
        target.mCmtBarRoot = null;
        target.mCmtBar = null;
        target.rootLayout = null;
        target.backIv = null;
        target.stubPermission = null;

        // Detaching each listener removes the anonymous ClickListener, which captures the target,
        // from the view.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        editBtnView.setOnClickListener(null);
        editBtnView = null;
        moreBtnView.setOnClickListener(null);
        moreBtnView = null;
        videoBtnView.setOnClickListener(null);
        videoBtnView = null;
        audioBtnView.setOnClickListener(null);
        audioBtnView = null;
        photoBtnView.setOnClickListener(null);
        photoBtnView = null;
        doneBtnView.setOnClickListener(null);
        doneBtnView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;

        // The superclass clears its own bindings last, the reverse of the constructor's order.
        super.unbind();
    }
}
