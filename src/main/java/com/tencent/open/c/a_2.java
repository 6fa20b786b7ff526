/*
 * Lays out children as a RelativeLayout, and on each measure first fills its reused Rect with the
 * window's visible display frame, then measures normally.
 */
package com.tencent.open.c;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.widget.RelativeLayout;

public class a_2
  extends RelativeLayout
{
  public Rect b = null;
  public boolean c = false;
  
  public a_2(Context paramContext)
  {
    super(paramContext);
    this.b = new Rect();
  }
  
  @Override
  public void onMeasure(int paramInt1, int paramInt2)
  {
    MeasureSpec.getSize(paramInt2);
    // The cast requires this view to be created with an Activity context.
    Activity localActivity = (Activity)getContext();
    localActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(this.b);
    int i = this.b.top;
    localActivity.getWindowManager().getDefaultDisplay().getHeight();
    super.onMeasure(paramInt1, paramInt2);
  }
  
  public void a(a_3 paramCallback) {}
  
  public interface a_3 {}
}
