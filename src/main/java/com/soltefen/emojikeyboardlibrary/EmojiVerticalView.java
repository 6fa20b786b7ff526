/*
 * Shows emojis in a vertical grid of seven columns backed by a RecyclerView. The list loads on an
 * IO thread and is then posted to the UI thread, where it goes to the adapter unless the view has
 * been detached by then. Taps come back through onClick, which forwards String tags to the
 * listener.
 */
package com.soltefen.emojikeyboardlibrary;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltefen.th_base.thread.ThreadHelper;

import adapter.EmojiGridAdapter;


import java.util.List;

public class EmojiVerticalView
  extends LinearLayout
  implements View.OnClickListener
{
  /**
   * Starts true so that a load finishing before the first attach still fills the grid; detaching
   * sets it false and onAttachedToWindow sets it true again.
   */
  public boolean attached = true;
  public List emojiList;
  public EmojiGridAdapter emojiAdapter;
  public GridLayoutManager layoutManager;
  public RecyclerView recyclerView;
  /**
   * Null until setListener is called; taps are dropped while it is null.
   */
  private EmojiKeyboardClick listener;
  
  public EmojiVerticalView(Context paramContext)
  {
    super(paramContext);
    init(paramContext);
  }
  
  public EmojiVerticalView(Context paramContext, @Nullable AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init(paramContext);
  }
  
  private void init(Context paramContext)
  {
    // In the layout editor nothing is built, so recyclerView, layoutManager and emojiAdapter stay
    // null there.
    if (isInEditMode()) {
      return;
    }
    this.recyclerView = ((RecyclerView)LayoutInflater.from(paramContext).inflate(R.layout.emoji_single_recycler_view, this, false));
    addView(this.recyclerView, new LinearLayout.LayoutParams(-1, -1));
    // Seven columns, with orientation 1 meaning vertical scrolling.
    this.layoutManager = new GridLayoutManager(paramContext, 7);
    this.layoutManager.setOrientation(1);
    this.layoutManager.setSmoothScrollbarEnabled(true);
    this.recyclerView.setLayoutManager(this.layoutManager);
    this.emojiAdapter = new EmojiGridAdapter();
    this.emojiAdapter.setClickListener(this);
    this.recyclerView.setAdapter(this.emojiAdapter);
    setOrientation(1);
    setClickable(true);
    ThreadHelper.runOnIO(new Runnable()
    {
      @Override
      public void run()
      {
        EmojiVerticalView.this.emojiList = EmojiKeyboardDataProvider.getInstance().getData(EmojiVerticalView.this.getContext());
        // Posting uses runOnUiThread on the context cast to Activity, so this view must be created
        // with an Activity context.
        if ((EmojiVerticalView.this.emojiList != null) && (EmojiVerticalView.this.emojiList.size() >= 1)) {
          ((Activity)EmojiVerticalView.this.getContext()).runOnUiThread(new Runnable()
          {
            @Override
            public void run()
            {
              // Skip the update once the view has been detached
              if (!EmojiVerticalView.this.attached) {
                return;
              }
              EmojiVerticalView.this.emojiAdapter.setData(EmojiVerticalView.this.emojiList);
            }
          });
        }
      }
    });
  }
  
  @Override
  public void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    this.attached = true;
  }
  
  /** A tapped cell of the grid: its tag holds the emoji code, which goes to the listener. */
  @Override
  public void onClick(View paramView)
  {
    // Clicks with no listener or a non-String tag are ignored.
    if ((this.listener != null) && (paramView.getTag() instanceof String)) {
      this.listener.onEmojiSelected((String)paramView.getTag());
    }
  }
  
  @Override
  public void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    this.attached = false;
  }
  
  public void setListener(EmojiKeyboardClick paramListener)
  {
    this.listener = paramListener;
  }
  
  /** What the grid reports: a tapped emoji (its code), delete and send, as the other emoji panels do. */
  public static interface EmojiKeyboardClick extends EmojiView.EmojiKeyboardClick {}
}
