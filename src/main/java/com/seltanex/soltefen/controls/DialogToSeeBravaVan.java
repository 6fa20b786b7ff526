/*
 * A single-button dialog that shows a baby's avatar and scrapbook title. Its button opens
 * ScrapBookContentActivity for that baby with action 29. Creating the dialog also sets the
 * new-book tip flag in HomeSharePreferenceHelper to true.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.ScrapBookContentActivity;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DialogToSeeBravaVan extends DialogForSolteFen {
    private ImageView babyIconIV;
    private Baby mBaby;
    /**
     * baby must be non-null, because onCreate, init and the button listener all read it.
     */
    public DialogToSeeBravaVan(Baby baby, Context context, int theme) {
        super(context, theme);
        mBaby = baby;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSingleButton();
        setOneListener(listener);
        setPaddingContent(Global.dpToPx(40));
        setFocusDismiss(false);
        setOneBtnContent(Global.getString(R.string.babyToSeeScrapbookDetail, mBaby.getDisplayName()));
        setContentView(R.layout.dialog_to_see_baby_book);
        HomeSharePreferenceHelper.setBabyNewBookTip(true);
        init();
    }
    /**
     * Field initializers run during construction, so listener is already set when onCreate passes
     * it to setOneListener. A tap starts the activity, but this listener does not dismiss the
     * dialog.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), ScrapBookContentActivity.class);
            intent.putExtra("id", mBaby.getId());
            intent.putExtra("action", 29);
            getContext().startActivity(intent);
        }
    };
    private void init(){
        // Runs after setContentView so that these ids resolve against dialog_to_see_baby_book.
        // ImageLoader loads avatar_original into the header image.
        babyIconIV = (ImageView)findViewById(R.id.imgHeader);
        TextView title = (TextView)findViewById(R.id.tvDlgTitle);
        title.setText(Global.getString(R.string.babyScrapbook, mBaby.getDisplayName()));
        ImageLoader.getInstance().displayImage(mBaby.avatar_original, babyIconIV);
    }
}
