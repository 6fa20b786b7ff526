/*
 * Shows an emoji panel that stands in for the soft keyboard under a text field. A global layout
 * listener watches the window's visible frame to tell when the soft keyboard is up, hides the
 * panel then, and learns the keyboard's pixel height so the panel's pager can match it. show first
 * hides the soft keyboard and opens the panel after a delay, and hide can bring the soft keyboard
 * back. Emoji data loads on an IO thread and reaches the pager adapter on the main thread; taps go
 * out through EmojiKeyboardListener.
 */
package com.soltefen.emojikeyboardlibrary;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.soltefen.th_base.thread.ThreadHelper;


import adapter.EmojiPagerAdapter;

import java.util.List;

public class EmojiKeyboardView
  extends LinearLayout
  implements View.OnClickListener
{
  public List emojiList;
  public EmojiKeyboardListener listener;
  public EmojiPagerAdapter pagerAdapter;
  /**
   * The gap between screen height and visible frame height while the soft keyboard is down, such
   * as a status bar. It is measured once, while it is still 0.
   */
  public int systemBarOffset;
  /**
   * Soft keyboard height in pixels. 0 means unknown; it is learned from layout or given through
   * setKeyboardHeight.
   */
  public int keyboardHeight;
  public ViewPager2 viewPager;
  
  public EmojiKeyboardView(Context paramContext)
  {
    super(paramContext);
    init();
  }
  
  public EmojiKeyboardView(Context paramContext, @Nullable AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init();
  }
  
  /**
   * Returns the real display height minus the usable height, for example 2400 minus 2280 gives
   * 120. It returns 0 when they are equal or when the lookup throws.
   */
  @TargetApi(17)
  private int getSoftButtonsBarHeight()
  {
    try
    {
      DisplayMetrics localDisplayMetrics = new DisplayMetrics();
      WindowManager localWindowManager = (WindowManager)getContext().getSystemService("window");
      localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
      int i = localDisplayMetrics.heightPixels;
      localWindowManager.getDefaultDisplay().getRealMetrics(localDisplayMetrics);
      int j = localDisplayMetrics.heightPixels;
      if (j > i) {
        return j - i;
      }
    }
    catch (Throwable localThrowable) {}
    return 0;
  }
  
  private void init()
  {
    // 8 is GONE and orientation 1 is VERTICAL, so the panel starts hidden and stacks its children.
    setVisibility(8);
    setOrientation(1);
    setClickable(true);
    inflate(getContext(), R.layout.emoji_keyboard_view, this);
    setBackgroundColor(Color.parseColor("#D0D3DD"));
    findViewById(R.id.emoji_keyboard_delete_btn).setOnClickListener(this);
    findViewById(R.id.emoji_send_btn).setOnClickListener(this);
    this.viewPager = ((ViewPager2)findViewById(R.id.emoji_keyboard_vp));
    this.pagerAdapter = new EmojiPagerAdapter(this);
    this.viewPager.setAdapter(this.pagerAdapter);
    // The loaded list must be non-empty before the adapter gets the provider, and that hand-off is
    // posted to the main looper because the adapter belongs to the UI thread.
    ThreadHelper.runOnIO(new Runnable()
    {
      @Override
      public void run()
      {
        EmojiKeyboardView.this.emojiList = EmojiKeyboardDataProvider.getInstance().getData(EmojiKeyboardView.this.getContext());
        if ((EmojiKeyboardView.this.emojiList != null) && (EmojiKeyboardView.this.emojiList.size() >= 1)) {
          new Handler(Looper.getMainLooper()).post(new Runnable()
          {
            @Override
            public void run()
            {
              EmojiKeyboardView.this.pagerAdapter.setLoader(EmojiKeyboardDataProvider.getInstance());
            }
          });
        }
      }
    });
    getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
    {
      @Override
      public void onGlobalLayout()
      {
        EmojiKeyboardView.this.getRootView().getHeight();
        EmojiKeyboardView.this.getHeight();
        int n = EmojiKeyboardView.this.getResources().getDisplayMetrics().heightPixels;
        Rect localRect = new Rect();
        localRect.bottom = n;
        // Without an Activity the rect keeps top 0 and bottom n. The gap is then minus the bar
        // height, which never passes 350, and systemBarOffset stays 0.
        if ((EmojiKeyboardView.this.getContext() instanceof Activity)) {
          ((Activity)EmojiKeyboardView.this.getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        }
        // A large gap below the visible frame means the soft keyboard is up
        if (n - EmojiKeyboardView.this.getSoftButtonsBarHeight() - localRect.bottom > 350)
        {
          // The soft keyboard is judged up here, for example with n 2280, no bar and visible
          // bottom 1400: the gap is 880, above 350. The panel is hidden with null so that no
          // soft-keyboard request follows.
          if (EmojiKeyboardView.this.isShowing()) {
            EmojiKeyboardView.this.hide(null);
          }
          if ((EmojiKeyboardView.this.systemBarOffset > 0) && (EmojiKeyboardView.this.keyboardHeight == 0)) {
            // With n 2280, a visible frame from 60 to 1400 (height 1340) and systemBarOffset 60,
            // the keyboard height is 2280 − 1340 − 60 = 880. It is taken only once, and only after
            // the offset is known.
            EmojiKeyboardView.this.keyboardHeight = n - localRect.height() - EmojiKeyboardView.this.systemBarOffset;
          }
        }
        else if (EmojiKeyboardView.this.systemBarOffset == 0)
        {
          // With the keyboard down and a frame from 60 to 2280, the offset is 2280 − 2220 = 60.
          EmojiKeyboardView.this.systemBarOffset = n - localRect.height();
        }
      }
    });
  }
  
  private boolean isSoftShowing()
  {
    boolean bool3 = getContext() instanceof Activity;
    boolean bool1 = false;
    boolean bool2 = bool1;
    if (bool3)
    {
      int j = ((Activity)getContext()).getWindow().getDecorView().getHeight();
      Rect localRect = new Rect();
      ((Activity)getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
      int i = getSoftButtonsBarHeight();
      bool2 = bool1;
      // Any nonzero gap counts as showing, unlike the 350-pixel threshold in the layout listener.
      // A non-Activity context always yields false.
      if (j - i - localRect.bottom != 0) {
        bool2 = true;
      }
    }
    return bool2;
  }
  
  private void showEmojiKeyboardView()
  {
    // While the keyboard height is unknown, the pager keeps its layout height.
    if (this.keyboardHeight > 0)
    {
      LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)this.viewPager.getLayoutParams();
      // Unit 1 is dip, so 50 dp at density 3 is 150 px. A keyboard height of 880 then gives the
      // pager 730.
      int i = (int)TypedValue.applyDimension(1, 50.0F, getResources().getDisplayMetrics());
      localLayoutParams.height = (this.keyboardHeight - i);
      this.viewPager.setLayoutParams(localLayoutParams);
    }
    setVisibility(0);
    EmojiKeyboardListener localEmojiKeyboardListener = this.listener;
    if (localEmojiKeyboardListener != null) {
      localEmojiKeyboardListener.onVisibilityChanged(true);
    }
  }
  
  public void hide(EditText paramEditText)
  {
    // A null field leaves the soft keyboard alone, which is how the layout listener hides the
    // panel.
    if (paramEditText != null) {
      ((InputMethodManager)getContext().getSystemService("input_method")).showSoftInput(paramEditText, 0);
    }
    setVisibility(8);
    EmojiKeyboardListener localEmojiKeyboardListener = this.listener;
    if (localEmojiKeyboardListener != null) {
      localEmojiKeyboardListener.onVisibilityChanged(false);
    }
  }
  
  public boolean isShowing()
  {
    // Only VISIBLE (0) counts, so INVISIBLE also reads as not showing.
    return getVisibility() == 0;
  }
  
  @Override
  public void onClick(View paramView)
  {
    int i = paramView.getId();
    if (i == R.id.emoji_keyboard_delete_btn)
    {
      EmojiKeyboardListener localEmojiKeyboardListener = this.listener;
      if (localEmojiKeyboardListener != null) {
        localEmojiKeyboardListener.onDeleteClicked();
      }
    }
    else if (i == R.id.emoji_send_btn)
    {
      EmojiKeyboardListener localEmojiKeyboardListener = this.listener;
      if (localEmojiKeyboardListener != null) {
        localEmojiKeyboardListener.onSendClicked();
      }
    }
    else
    {
      // Every other clicked view is taken as an emoji; its tag is cast to String and passed as the
      // emoji text.
      EmojiKeyboardListener localEmojiKeyboardListener = this.listener;
      if (localEmojiKeyboardListener != null) {
        localEmojiKeyboardListener.onEmojiSelected((String)paramView.getTag());
      }
    }
  }
  
  @Override
  public void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // Releases the adapter created in init when the view leaves the window.
    this.pagerAdapter.release();
  }
  
  public void setKeyboardHeight(int paramInt)
  {
    // Zero or negative values are ignored, so a known height is never cleared this way.
    if (paramInt > 0) {
      this.keyboardHeight = paramInt;
    }
  }
  
  public void setListener(EmojiKeyboardListener paramEmojiKeyboardListener)
  {
    this.listener = paramEmojiKeyboardListener;
  }
  
  public void show(final EditText paramEditText)
  {
    if (isSoftShowing())
    {
      ((InputMethodManager)getContext().getSystemService("input_method")).hideSoftInputFromWindow(paramEditText.getWindowToken(), 0);
      // The soft keyboard is asked to hide first, and the panel opens 300 ms later instead of at
      // once.
      postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          EmojiKeyboardView.this.showEmojiKeyboardView();
        }
      }, 300L);
      return;
    }
    showEmojiKeyboardView();
  }
  
  public void showSendBtn()
  {
    // Swaps the delete button for the send button; nothing shown here swaps them back.
    findViewById(R.id.emoji_keyboard_delete_btn).setVisibility(8);
    findViewById(R.id.emoji_send_btn).setVisibility(0);
  }
  
  public static abstract interface EmojiKeyboardListener
  {
    public abstract void onDeleteClicked();
    
    public abstract void onEmojiSelected(String paramString);
    
    public abstract void onSendClicked();
    
    public abstract void onVisibilityChanged(boolean paramBoolean);
  }
}
