/*
 * A two-choice dialog. Each option's icon and its three text lines are set through setters before
 * the dialog is shown, and onCreate then copies the stored values into the views. Tapping either
 * option calls the optional OnItemClickListener with ITEM_1 or ITEM_2 and dismisses the dialog.
 */
package com.seltanex.soltefen.controls;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

public class ShopTwoButtonDialog extends Dialog implements View.OnClickListener {


    /**
     * Index 0 holds the first option and index 1 the second, matching ITEM_1 and ITEM_2. The
     * setters write only to these arrays.
     */
    private int[] imageIds = new int[2];
    private CharSequence[] bigTexts = new CharSequence[2];
    private CharSequence[] middleTexts = new CharSequence[2];
    private CharSequence[] smallTexts = new CharSequence[2];

    /**
     * The view arrays stay null until init runs from onCreate.
     */
    private ImageView[] images;
    private TextView[] bigTextViews;
    private TextView[] middleTextViews;
    private TextView[] smallTextViews;

    private OnItemClickListener listener;

    public ShopTwoButtonDialog(Context context) {
        super(context);
    }

    public ShopTwoButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShopTwoButtonDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, which is why this comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_shop_two_button);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(true);

        // init must run first, because setupListener and setupContents both use the views it
        // finds.
        init();
        setupListener();
        setupContents();
    }

    private void init(){
        images = new ImageView[2];
        bigTextViews = new TextView[2];
        middleTextViews = new TextView[2];
        smallTextViews = new TextView[2];

        images[0] = (ImageView)findViewById(R.id.dialog_icon_1);
        images[1] = (ImageView)findViewById(R.id.dialog_icon_2);
        bigTextViews[0] = (TextView)findViewById(R.id.dialog_text_1_1);
        bigTextViews[1] = (TextView)findViewById(R.id.dialog_text_2_1);
        middleTextViews[0] = (TextView)findViewById(R.id.dialog_text_1_2);
        middleTextViews[1] = (TextView)findViewById(R.id.dialog_text_2_2);
        smallTextViews[0] = (TextView)findViewById(R.id.dialog_text_1_3);
        smallTextViews[1] = (TextView)findViewById(R.id.dialog_text_2_3);
    }
    private void setupListener(){
        findViewById(R.id.dialog_item_1).setOnClickListener(this);
        findViewById(R.id.dialog_item_2).setOnClickListener(this);
    }
    /**
     * Stored values reach the views only here, from onCreate, so setter calls made after the
     * dialog is first created are not displayed.
     */
    private void setupContents(){
        images[0].setImageResource(imageIds[0]);
        images[1].setImageResource(imageIds[1]);

        bigTextViews[0].setText(bigTexts[0]);
        bigTextViews[1].setText(bigTexts[1]);
        middleTextViews[0].setText(middleTexts[0]);
        middleTextViews[1].setText(middleTexts[1]);

        smallTextViews[0].setText(smallTexts[0]);
        smallTextViews[1].setText(smallTexts[1]);
    }
    private void onItemClick(int item){
        // With no listener set, a tap still dismisses the dialog.
        if(listener != null)
            listener.onItemClick(item);
        this.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.dialog_item_1:
                onItemClick(ITEM_1);
                break;
            case R.id.dialog_item_2:
                onItemClick(ITEM_2);
                break;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    /**
     * item must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
     */
    public void setImageResource(int item, int resId){
        imageIds[item] = resId;
    }
    /**
     * The resource id is resolved to text right away and stored as a CharSequence.
     */
    public void setBigText(int item, int resId){
        bigTexts[item] = Global.getString(resId);
    }
    public void setMiddleText(int item, int resId){
        middleTexts[item] = Global.getString(resId);
    }
    public void setSmallText(int item, int resId){
        smallTexts[item] = Global.getString(resId);
    }
    /**
     * An overload for text built at runtime, which is stored exactly as given.
     */
    public void setSmallText(int item, CharSequence smallText){
        smallTexts[item] = smallText;
    }
    public static final int ITEM_1 = 0;
    public static final int ITEM_2 = 1;
    public interface OnItemClickListener{
        void onItemClick(int item);
    }
}
