/*
 * FrameLayout kept square using its width: the width measure spec is passed as both dimensions, so
 * the height always equals the width.
 */
package com.seltanex.soltefen.views.shop.photoalbum;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquarePortraitFrameLayout extends FrameLayout {
  
  public SquarePortraitFrameLayout(Context context) {
    super(context);
  }
  
  public SquarePortraitFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public SquarePortraitFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
  /**
   * Example: a width spec of exactly 300 pixels measures the layout as 300 by 300, whatever height
   * the parent offered.
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Set a square layout.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }

}
