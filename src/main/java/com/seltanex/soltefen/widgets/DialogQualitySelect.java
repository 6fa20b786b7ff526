/*
 * Shows a single-button dialog with the quality-selection layout and clears the padding of its
 * content container. Once layout has run, it resizes the title image to the container's width at a
 * fixed 780:375 aspect ratio. The resize runs only once.
 */
package com.seltanex.soltefen.widgets;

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

        findViewById(R.id.layouBaseDialogContent).setPadding(0,0,0,0);
        layoutTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = findViewById(R.id.layouBaseDialogContent).getWidth(); // screen width less the dialog's side margins
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)layoutTitle.getLayoutParams();
                layoutParams.width = width;
                // The height keeps the 780:375 proportion. For example, a width of 780 gives 375,
                // and a width of 1040 gives 1040*375/780 = 500.
                layoutParams.height = (int)((float)(width * 375) / 780.0f);
                layoutTitle.setLayoutParams(layoutParams);
                // Unregistering keeps the resize to the first layout pass. Otherwise every later
                // pass would set the params again and request another layout.
                layoutTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }
}
