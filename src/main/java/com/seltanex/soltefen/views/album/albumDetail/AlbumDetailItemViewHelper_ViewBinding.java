/*
 * Wires an AlbumDetailItemViewHelper to an inflated view tree with ButterKnife. The constructor
 * finds each required child by resource id and stores it in a field of the helper. It gives every
 * clickable child a debounced listener that forwards to the helper's single onClick(View). The
 * binding keeps its own references to those clickable views so that unbind() can later detach the
 * listeners. unbind() also nulls the helper's fields, and it may run only once per binding.
 */
package com.seltanex.soltefen.views.album.albumDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagFlowView;

import velvenor.freedom.controller.ViewPagerBound;

/**
 * Implements Unbinder, so whoever creates this binding keeps it and calls unbind() when the views
 * go away, for example when the item is recycled or destroyed.
 */
public class AlbumDetailItemViewHelper_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). A null value marks the binding as already cleared.
   */
  private AlbumDetailItemViewHelper target;

  /**
   * Each field below holds one view that received a click listener, so unbind() can remove that
   * listener even after the helper's own fields are nulled.
   */
  private View shareBtnView;
  private View commentEditRootView;
  private View layoutAlbumDetailBarView;
  private View commentEditEtView;
  private View beautifyBtnView;
  private View moreBtnView;
  private View coverView;
  private View captionView;
  private View expandView;
  private View addCaptionBtnView;
  private View uploadingStateTVView;
  private View atBtnView;
  private View cmtBtnView;
  private View tagBtnView;
  private View likeDialogView;
  private View likeBtnView;
  private View albumSocialLikeBtnView;
  private View actionBarView;
  private View redLikeBtnView;

  /**
   * Must run on the main thread, because it calls setOnClickListener on live views. Construction
   * fails partway with an exception if any id is absent from source or has an unexpected type. In
   * that case the bindings made so far stay in place.
   */
  @UiThread
  public AlbumDetailItemViewHelper_ViewBinding(final AlbumDetailItemViewHelper target,
      View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, so the same reference is cast,
    // saved and wired up.
    View view;
    // findRequiredViewAsType looks up the id and casts in one call. The quoted description only
    // feeds the exception message when the view is missing or of the wrong class.
    target.layoutTitleBar = Utils.findRequiredViewAsType(source, R.id.layoutTitleBar, "field 'layoutTitleBar'", LinearLayout.class);
    target.tvTitleInTitleBar = Utils.findRequiredViewAsType(source, R.id.tvTitleInTitleBar, "field 'tvTitleInTitleBar'", TextView.class);
    target.tvTextInTitleBar = Utils.findRequiredViewAsType(source, R.id.tvTextInTitleBar, "field 'tvTextInTitleBar'", TextView.class);
    // btnLike is the like label TextView. The clickable like container is the separate
    // album_social_likeBtn view, which gets only a listener near the end of the constructor.
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.album_social_likeTV, "field 'btnLike'", TextView.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.album_social_cmtTV, "field 'btnComment'", TextView.class);
    // The description names both the field and the method, so a missing view reports every binding
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.album_social_shareBtn, "field 'btnShare' and method 'onClick'");
    // castView checks the type of the view already found without looking it up a second time.
    target.btnShare = Utils.castView(view, R.id.album_social_shareBtn, "field 'btnShare'", LinearLayout.class);
    // Stored before the listener is attached, so unbind() holds the exact view that carries it.
    shareBtnView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. After one click,
    // further clicks on any debounced view are ignored until the flag is re-enabled by a task
    // posted to the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same method. onClick must therefore tell
        // the clicked view apart, typically by its id.
        target.onClick(p0);
      }
    });
    target.btnPrint = Utils.findRequiredViewAsType(source, R.id.btnPrint, "field 'btnPrint'", TextView.class);
    // The comment root and the comment EditText below are both bound to clicks, so a tap on either
    // goes through onClick.
    view = Utils.findRequiredView(source, R.id.comment_edit_root, "field 'mCmtRoot' and method 'onClick'");
    target.mCmtRoot = Utils.castView(view, R.id.comment_edit_root, "field 'mCmtRoot'", LinearLayout.class);
    commentEditRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAlbumDetailBar, "field 'layoutAlbumDetailBar' and method 'onClick'");
    target.layoutAlbumDetailBar = Utils.castView(view, R.id.layoutAlbumDetailBar, "field 'layoutAlbumDetailBar'", FrameLayout.class);
    layoutAlbumDetailBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A click listener on an EditText fires on taps, alongside its normal focus and text input
    // behaviour.
    view = Utils.findRequiredView(source, R.id.comment_edit_et, "field 'mCmtET' and method 'onClick'");
    target.mCmtET = Utils.castView(view, R.id.comment_edit_et, "field 'mCmtET'", EditText.class);
    commentEditEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAlbumBeautifyBtn, "field 'mBeautifyBtn' and method 'onClick'");
    target.mBeautifyBtn = Utils.castView(view, R.id.btnAlbumBeautifyBtn, "field 'mBeautifyBtn'", FrameLayout.class);
    beautifyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAlbumMoreBtn, "field 'mMoreBtn' and method 'onClick'");
    target.mMoreBtn = Utils.castView(view, R.id.btnAlbumMoreBtn, "field 'mMoreBtn'", ImageView.class);
    moreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // vCover is assigned without a cast, so the helper's field only needs to accept a plain View.
    view = Utils.findRequiredView(source, R.id.vCover, "field 'vCover' and method 'onClick'");
    target.vCover = view;
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCaption, "field 'tvCaption' and method 'onClick'");
    target.tvCaption = Utils.castView(view, R.id.tvCaption, "field 'tvCaption'", TextView.class);
    captionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnExpand, "field 'tvExpand' and method 'onClick'");
    target.tvExpand = Utils.castView(view, R.id.btnExpand, "field 'tvExpand'", TextView.class);
    expandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddCaptionForMoment, "field 'mAddCaptionBtn' and method 'onClick'");
    target.mAddCaptionBtn = Utils.castView(view, R.id.btnAddCaptionForMoment, "field 'mAddCaptionBtn'", TextView.class);
    addCaptionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for field access only. The description layout gets no click handling here, although
    // the caption and expand views inside it might.
    target.layoutDescription = Utils.findRequiredViewAsType(source, R.id.layoutDescription, "field 'layoutDescription'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.album_social_uploadingStateTV, "field 'mUploadingStateTV' and method 'onClick'");
    target.mUploadingStateTV = Utils.castView(view, R.id.album_social_uploadingStateTV, "field 'mUploadingStateTV'", TextView.class);
    uploadingStateTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A display-only flag next to the beautify button. Only the beautify FrameLayout receives
    // clicks.
    target.beautifyNewFlag = Utils.findRequiredViewAsType(source, R.id.album_social_beautifyNew, "field 'beautifyNewFlag'", TextView.class);
    // As with the like button, atBtn is the label and atBtnLL, bound next, is the clickable
    // container.
    target.atBtn = Utils.findRequiredViewAsType(source, R.id.album_social_atTV, "field 'atBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.album_social_atBtn, "field 'atBtnLL' and method 'onClick'");
    target.atBtnLL = Utils.castView(view, R.id.album_social_atBtn, "field 'atBtnLL'", LinearLayout.class);
    atBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.album_social_cmtBtn, "field 'cmtBtnLL' and method 'onClick'");
    target.cmtBtnLL = Utils.castView(view, R.id.album_social_cmtBtn, "field 'cmtBtnLL'", LinearLayout.class);
    cmtBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.album_social_tagBtn, "field 'tagBtnLL' and method 'onClick'");
    target.tagBtnLL = Utils.castView(view, R.id.album_social_tagBtn, "field 'tagBtnLL'", LinearLayout.class);
    tagBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The like dialog container and its buttons are each bound separately, so onClick receives the
    // dialog view itself when the area outside its buttons is tapped.
    view = Utils.findRequiredView(source, R.id.like_dialog, "field 'likeDialog' and method 'onClick'");
    target.likeDialog = Utils.castView(view, R.id.like_dialog, "field 'likeDialog'", FrameLayout.class);
    likeDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is named likeTV but points at the dialog's like button. The second, red-like
    // button in the dialog is listener-only.
    view = Utils.findRequiredView(source, R.id.like_dialog_likeBtn, "field 'likeTV' and method 'onClick'");
    target.likeTV = Utils.castView(view, R.id.like_dialog_likeBtn, "field 'likeTV'", TextView.class);
    likeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shareTV = Utils.findRequiredViewAsType(source, R.id.album_social_shareTV, "field 'shareTV'", TextView.class);
    // Uses the project's own TagFlowView type. A layout that declares a different class here fails
    // the cast when the binding is built.
    target.tagListView = Utils.findRequiredViewAsType(source, R.id.stlv_tag, "field 'tagListView'", TagFlowView.class);
    // The pager is only stored for the helper's use and gets no click handling.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerBound.class);
    // Listener-only bindings start here. The helper has no field for these views, and only the
    // binding's private reference lets unbind() reach them.
    view = Utils.findRequiredView(source, R.id.album_social_likeBtn, "method 'onClick'");
    albumSocialLikeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The action bar forwards its taps to onClick like the other views. Its debounce flag is the
    // same one shared with every other bound view.
    view = Utils.findRequiredView(source, R.id.action_bar, "method 'onClick'");
    actionBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last binding. If a required id fails anywhere earlier, this listener is never attached.
    view = Utils.findRequiredView(source, R.id.like_dialog_redlikeBtn, "method 'onClick'");
    redLikeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads into a local before clearing the field, so the rest of the method can still reach the
    // helper.
    AlbumDetailItemViewHelper target = this.target;
    // A second call throws instead of failing silently. Callers must make sure unbind() runs at
    // most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that if a later step throws, the binding already reads as unbound.
    this.target = null;

    // Nulls every field the constructor set, so the helper holds no view references and touching
    // them after unbind gives a NullPointerException.
    target.layoutTitleBar = null;
    target.tvTitleInTitleBar = null;
    target.tvTextInTitleBar = null;
    target.btnLike = null;
    target.btnComment = null;
    target.btnShare = null;
    target.btnPrint = null;
    target.mCmtRoot = null;
    target.layoutAlbumDetailBar = null;
    target.mCmtET = null;
    target.mBeautifyBtn = null;
    target.mMoreBtn = null;
    target.vCover = null;
    target.tvCaption = null;
    target.tvExpand = null;
    target.mAddCaptionBtn = null;
    target.layoutDescription = null;
    target.mUploadingStateTV = null;
    target.beautifyNewFlag = null;
    target.atBtn = null;
    target.atBtnLL = null;
    target.cmtBtnLL = null;
    target.tagBtnLL = null;
    target.likeDialog = null;
    target.likeTV = null;
    target.shareTV = null;
    target.tagListView = null;
    target.viewPager = null;

    // Each clickable view loses its listener, which breaks the path from the view back to the
    // helper through the anonymous listener, and then the binding's own reference is dropped.
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    commentEditRootView.setOnClickListener(null);
    commentEditRootView = null;
    layoutAlbumDetailBarView.setOnClickListener(null);
    layoutAlbumDetailBarView = null;
    commentEditEtView.setOnClickListener(null);
    commentEditEtView = null;
    beautifyBtnView.setOnClickListener(null);
    beautifyBtnView = null;
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;
    coverView.setOnClickListener(null);
    coverView = null;
    captionView.setOnClickListener(null);
    captionView = null;
    expandView.setOnClickListener(null);
    expandView = null;
    addCaptionBtnView.setOnClickListener(null);
    addCaptionBtnView = null;
    uploadingStateTVView.setOnClickListener(null);
    uploadingStateTVView = null;
    atBtnView.setOnClickListener(null);
    atBtnView = null;
    cmtBtnView.setOnClickListener(null);
    cmtBtnView = null;
    tagBtnView.setOnClickListener(null);
    tagBtnView = null;
    likeDialogView.setOnClickListener(null);
    likeDialogView = null;
    likeBtnView.setOnClickListener(null);
    likeBtnView = null;
    // The listener-only views are cleared the same way. Skipping any of them would leave that view
    // forwarding clicks to a helper that has already been unbound.
    albumSocialLikeBtnView.setOnClickListener(null);
    albumSocialLikeBtnView = null;
    actionBarView.setOnClickListener(null);
    actionBarView = null;
    redLikeBtnView.setOnClickListener(null);
    redLikeBtnView = null;
  }
}
