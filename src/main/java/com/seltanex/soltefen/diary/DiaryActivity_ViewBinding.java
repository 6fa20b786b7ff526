/*
 * Binds DiaryActivity's view fields to views in its layout through ButterKnife's Utils and puts a
 * debounced click listener on twelve views, each forwarding to the activity's single
 * onClick(View). The base binding is built first through super, then this class fills its own
 * fields. The target and each clickable view are kept so unbind can null the activity's fields,
 * detach every listener and then hand off to the base class. unbind works once, and a second call
 * throws.
 */
package com.seltanex.soltefen.diary;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.rich_editor.RichEditorView;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity_ViewBinding;

public class DiaryActivity_ViewBinding extends AppCompatBaseActivity_ViewBinding {
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    private DiaryActivity target;

    /**
     * Each clickable view is held only so unbind can remove its listener; the last two,
     * cmtRootView and likeRootView, have no matching activity field.
     */
    private View backBtnView;
    private View editBtnView;
    private View moreBtnView;
    private View commBtnView;
    private View likeBtnView;
    private View starBtnView;
    private View videoBtnView;
    private View audioBtnView;
    private View photoBtnView;
    private View doneBtnView;
    private View cmtRootView;
    private View likeRootView;

    @UiThread
    public DiaryActivity_ViewBinding(DiaryActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's whole
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiaryActivity_ViewBinding(final DiaryActivity target, View source) {
        // Runs first so the base class binds its own fields before this class's lookups.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the description string if the
        // id is absent or the view is not an ImageView, so a layout change fails here rather than
        // later.
        target.babyAvatarIV = Utils.findRequiredViewAsType(source, R.id.diary_activity_avatarIV, "field 'babyAvatarIV'", ImageView.class);
        // For views that both fill a field and take a click, the view is found once and then cast
        // separately, so one reference serves the field, the listener and the stored copy.
        View view = Utils.findRequiredView(source, R.id.diary_activity_backBtn, "field 'mBackBtn' and method 'onClick'");
        target.mBackBtn = Utils.castView(view, R.id.diary_activity_backBtn, "field 'mBackBtn'", ImageView.class);
        backBtnView = view;
        // DebouncingOnClickListener drops further clicks until a posted re-enable runs, so a fast
        // double tap reaches onClick once; all twelve listeners route to the same target.onClick,
        // which must tell views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRichEV = Utils.findRequiredViewAsType(source, R.id.diary_activity_richEV, "field 'mRichEV'", RichEditorView.class);
        view = Utils.findRequiredView(source, R.id.diary_activity_editBtn, "field 'mEditBtn' and method 'onClick'");
        target.mEditBtn = Utils.castView(view, R.id.diary_activity_editBtn, "field 'mEditBtn'", PressImageView.class);
        editBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.diary_activity_moreBtn, "field 'mMoreBtn' and method 'onClick'");
        target.mMoreBtn = Utils.castView(view, R.id.diary_activity_moreBtn, "field 'mMoreBtn'", PressImageView.class);
        moreBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mPrivacyBtn = Utils.findRequiredViewAsType(source, R.id.diary_activity_privacyBtn, "field 'mPrivacyBtn'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.diary_activity_commBtn, "field 'mCommBtn' and method 'onClick'");
        target.mCommBtn = Utils.castView(view, R.id.diary_activity_commBtn, "field 'mCommBtn'", TextView.class);
        commBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.diary_activity_likeBtn, "field 'mLikeBtn' and method 'onClick'");
        target.mLikeBtn = Utils.castView(view, R.id.diary_activity_likeBtn, "field 'mLikeBtn'", TextView.class);
        likeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as fields only; no listener is set on either of these two.
        target.mBuddyCommBtn = Utils.findRequiredViewAsType(source, R.id.diary_activity_cmtTV, "field 'mBuddyCommBtn'", TextView.class);
        target.mBuddyLikeBtn = Utils.findRequiredViewAsType(source, R.id.diary_activity_likeTV, "field 'mBuddyLikeBtn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.diary_activity_starBtn, "field 'mStarBtn' and method 'onClick'");
        target.mStarBtn = Utils.castView(view, R.id.diary_activity_starBtn, "field 'mStarBtn'", TextView.class);
        starBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.diary_activity_videoBtn, "field 'mVideoBtn' and method 'onClick'");
        target.mVideoBtn = Utils.castView(view, R.id.diary_activity_videoBtn, "field 'mVideoBtn'", ImageView.class);
        videoBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.diary_activity_audioBtn, "field 'mAudioBtn' and method 'onClick'");
        target.mAudioBtn = Utils.castView(view, R.id.diary_activity_audioBtn, "field 'mAudioBtn'", ImageView.class);
        audioBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.diary_activity_photoBtn, "field 'mPhotoBtn' and method 'onClick'");
        target.mPhotoBtn = Utils.castView(view, R.id.diary_activity_photoBtn, "field 'mPhotoBtn'", ImageView.class);
        photoBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.diary_activity_doneBtn, "field 'mDoneBtn' and method 'onClick'");
        target.mDoneBtn = Utils.castView(view, R.id.diary_activity_doneBtn, "field 'mDoneBtn'", TextView.class);
        doneBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.diary_activity_bottomRL, "field 'bottomLayout'", RelativeLayout.class);
        // The comment and like root views are looked up only for their click; no activity field
        // refers to them, so the stored copy is the only reference unbind can use.
        view = Utils.findRequiredView(source, R.id.diary_activity_cmtRoot, "method 'onClick'");
        cmtRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.diary_activity_likeRoot, "method 'onClick'");
        likeRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DiaryActivity target = this.target;
        // Guards against a second unbind: target is nulled on the first call, so the next one
        // finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field and listener work so the binding already reads as unbound.
        this.target = null;

        // Nulling these fields drops the activity's references to the bound views.
        target.babyAvatarIV = null;
        target.mBackBtn = null;
        target.mRichEV = null;
        target.mEditBtn = null;
        target.mMoreBtn = null;
        target.mPrivacyBtn = null;
        target.mCommBtn = null;
        target.mLikeBtn = null;
        target.mBuddyCommBtn = null;
        target.mBuddyLikeBtn = null;
        target.mStarBtn = null;
        target.mVideoBtn = null;
        target.mAudioBtn = null;
        target.mPhotoBtn = null;
        target.mDoneBtn = null;
        target.bottomLayout = null;

        // Each listener reaches the activity through target, so removing it breaks that link from
        // view to activity; the stored view is then dropped too.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        editBtnView.setOnClickListener(null);
        editBtnView = null;
        moreBtnView.setOnClickListener(null);
        moreBtnView = null;
        commBtnView.setOnClickListener(null);
        commBtnView = null;
        likeBtnView.setOnClickListener(null);
        likeBtnView = null;
        starBtnView.setOnClickListener(null);
        starBtnView = null;
        videoBtnView.setOnClickListener(null);
        videoBtnView = null;
        audioBtnView.setOnClickListener(null);
        audioBtnView = null;
        photoBtnView.setOnClickListener(null);
        photoBtnView = null;
        doneBtnView.setOnClickListener(null);
        doneBtnView = null;
        cmtRootView.setOnClickListener(null);
        cmtRootView = null;
        likeRootView.setOnClickListener(null);
        likeRootView = null;

        // Called last so the base class clears its own bindings after this class's fields are
        // gone.
        super.unbind();
    }
}
