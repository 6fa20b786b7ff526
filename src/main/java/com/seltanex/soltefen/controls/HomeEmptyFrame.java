/*
 * A home placeholder that inflates a layout holding a PhotoFrame and a Diary, and switches both
 * children into their empty-home state on request.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.seltanex.soltefen.R;

public class HomeEmptyFrame extends RelativeLayout {
    public HomeEmptyFrame(Context context) {
        this(context, null);
    }

    public HomeEmptyFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_empty_frame, this, true);
    }
    /**
     * className is passed on to the PhotoFrame, which uses it when loading the avatar. This
     * assumes the inflated layout has a PhotoFrame with id photoframe and a Diary with id diary.
     */
    public void setContent(String className) {
        ((PhotoFrame)super.findViewById(R.id.photoframe)).setEmptyHomeTemp(className);
        ((Diary)super.findViewById(R.id.diary)).setEmptyHomeContent();
    }
}
