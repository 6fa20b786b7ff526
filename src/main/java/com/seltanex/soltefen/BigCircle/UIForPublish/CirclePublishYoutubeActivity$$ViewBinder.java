/*
 * Wires the YouTube publish activity's six views and their listeners after the superclass binding.
 * The link field forwards IME editor actions to onLinkInputDone and every text change to
 * onLinkChanged. The thumbnail area and the next button both route their clicks to the same
 * onClick through debouncing listeners. unbind runs the superclass unbind and then nulls all six
 * fields.
 */
package com.seltanex.soltefen.BigCircle.UIForPublish;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import binding.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity$$ViewBinder;

public class CirclePublishYoutubeActivity$$ViewBinder<T extends CirclePublishYoutubeActivity> extends ExtraToolbarBoundActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A single lookup serves the field and both listener methods, which is why the description
    // lists all three.
    view = finder.findRequiredView(source, R.id.youtube_link, "field 'mYoutubeLink', method 'onLinkInputDone', and method 'onLinkChanged'");
    target.mYoutubeLink = finder.castView(view, R.id.youtube_link, "field 'mYoutubeLink'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The KeyEvent is dropped; the target's boolean is returned as-is, so true marks the
        // editor action as handled.
        return target.onLinkInputDone(p0, p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards anything, so each edit reaches onLinkChanged, including text
        // set from code.
        target.onLinkChanged(p0);
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.message, "field 'mMessage'");
    view = finder.findRequiredView(source, R.id.thumbnail_layout, "field 'mThumbnailLayout' and method 'onClick'");
    // The field is declared as a plain View, so it is assigned without castView.
    target.mThumbnailLayout = view;
    // ButterKnife's debouncing listener ignores further clicks until a reset posted to the main
    // thread runs, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.youtube_thumbnail_view, "field 'mThumbnailView'");
    target.mThumbnailView = finder.castView(view, R.id.youtube_thumbnail_view, "field 'mThumbnailView'");
    view = finder.findRequiredView(source, R.id.video_title, "field 'mVideoTitle'");
    target.mVideoTitle = finder.castView(view, R.id.video_title, "field 'mVideoTitle'");
    view = finder.findRequiredView(source, R.id.next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = view;
    // Shares the same onClick as the thumbnail; the target tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mYoutubeLink = null;
    target.mMessage = null;
    target.mThumbnailLayout = null;
    target.mThumbnailView = null;
    target.mVideoTitle = null;
    target.mBtnNext = null;
  }
}
