/*
 * FrameLayout kept square using its height: the height measure spec is passed as both dimensions,
 * so the width always equals the height.
 */
package com.seltanex.soltefen.views.shop.photoalbum;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareLandscapeFrameLayout extends FrameLayout {
  
  public SquareLandscapeFrameLayout(Context context) {
    super(context);
  }
  
  public SquareLandscapeFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public SquareLandscapeFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
  /**
   * Example: a height spec of exactly 300 pixels measures the layout as 300 by 300, whatever width
   * the parent offered.
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Set a square layout.
    super.onMeasure(heightMeasureSpec, heightMeasureSpec);
  }

}
