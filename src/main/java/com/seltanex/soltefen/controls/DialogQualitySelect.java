/*
 * Shows a quality-selection dialog with a single button and a header image that spans the dialog's
 * content width. The image height is set once, after the first layout pass, so the header keeps a
 * fixed aspect ratio at any screen width.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;

public class DialogQualitySelect extends DialogForSolteFen{

    @BindView(R.id.layoutTitle)
    ImageView layoutTitle;

    public DialogQualitySelect(Context context) {
        super(context, R.style.theme_dialog_transparent2);
        setSingleButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_quality_select);
        ButterKnife.bind(this);

        // Padding is cleared so the header image reaches both edges of the content area.
        findViewById(R.id.layouBaseDialogContent).setPadding(0, 0, 0, 0);

        // The content width is known only after layout, so sizing waits for a global layout
        // callback.
        layoutTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = findViewById(R.id.layouBaseDialogContent).getWidth(); // screen width less the dialog's side margins
                LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) layoutTitle.getLayoutParams();
                para.width = width;
                // Keeps a 780:375 ratio. For example, a width of 1080 gives 1080*375/780 = 519.23,
                // which is truncated to 519 pixels.
                para.height= (int) (width*375/780f);
                layoutTitle.setLayoutParams(para);

                // Removing the listener makes this run once. setLayoutParams starts another layout
                // pass, which would otherwise call it again.
                layoutTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }
}
