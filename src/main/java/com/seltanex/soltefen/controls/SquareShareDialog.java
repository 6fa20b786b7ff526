/*
 * Shows a grid of up to nine share targets, each made of an icon and a title string resource. The
 * constructors copy the icon and title ids from either a list of PopupMenuIconItem or two arrays,
 * and they record the item count. onCreate binds the nine fixed slots, fills in titles and icons,
 * and reveals slots 1 to count-1. A click on a slot passes that slot's title id and the tag
 * objects to the listener. Any click, cancel included, then dismisses the dialog.
 */
package com.seltanex.soltefen.controls;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;

import java.util.List;

import velvenor.freedom.controller.PopupMenuIconItem;

public class SquareShareDialog extends Dialog implements View.OnClickListener{
    /**
     * Number of items, overwritten by every constructor; it decides how many slots after the first
     * are made visible.
     */
    private int mDialogRowCount=1;
    private Context mContext;
    private String dialogTitle;
    /**
     * Icon drawable ids by slot. This can be null when the array constructor receives null, and
     * then no icon is set.
     */
    private int[] iconRes;
    /**
     * Title string ids by slot. The listener gets these ids back, so they are what tells it which
     * item was chosen.
     */
    private int[] titleStrs;
    private LinearLayout[] itemLLs;
    private ImageView[] itemIVs;
    private TextView[] itemTVs;
    private SquareShareDialogItemClickListener mListener;
    /**
     * Extra values handed unchanged to the listener on each item click; null until setTagObject is
     * called.
     */
    private Object[] tagObject;

    public SquareShareDialog(Context context, List<PopupMenuIconItem> itemDatas, SquareShareDialogItemClickListener listener) {
        super(context, R.style.theme_dialog_transparent2);
        // The slot arrays hold nine entries to match the nine slots bound in initView, so the item
        // count must not exceed nine.
        itemLLs =new LinearLayout[9];
        itemIVs =new ImageView[9];
        itemTVs =new TextView[9];
        mContext=context;
        mDialogRowCount=itemDatas.size();
        iconRes=new int[mDialogRowCount];
        titleStrs=new int[mDialogRowCount];
        // Splits each item into two parallel arrays that share the same slot index.
        for(int i=0;i<itemDatas.size();i++) {
            iconRes[i] = itemDatas.get(i).icon;
            titleStrs[i] = itemDatas.get(i).titleId;
        }
        setItemCliclkListener(listener);
    }
    /**
     * Here the count comes from titleStrs. The caller's arrays are stored by reference, and
     * iconRes may be shorter than titleStrs or null.
     */
    public SquareShareDialog(Context context, int[] iconRes,int[] titleStrs,SquareShareDialogItemClickListener listener) {
        super(context,R.style.theme_dialog_transparent2);
        itemLLs=new LinearLayout[9];
        itemIVs=new ImageView[9];
        itemTVs=new TextView[9];
        mContext=context;
        mDialogRowCount=titleStrs.length;
        this.iconRes=iconRes;
        this.titleStrs=titleStrs;
        setItemCliclkListener(listener);
    }

    /**
     * Delegates to the list constructor, then stores the title, which initView shows only when it
     * is non-empty.
     */
    public SquareShareDialog(Context context, List<PopupMenuIconItem> itemDatas, String dialogTitle, SquareShareDialogItemClickListener listener) {
        this(context,itemDatas,listener);
        this.dialogTitle=dialogTitle;
    }

    /**
     * Varargs let the caller pass several values or one array. The resulting array is stored as is
     * and given to the listener on each item click.
     */
    public void setTagObject(Object... obj){
        this.tagObject=obj;
    }

    public void setItemCliclkListener(SquareShareDialogItemClickListener listener){
        mListener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.square_share_dialog);
        setCanceledOnTouchOutside(true);
        // initView must run first, because initData writes into the slot views that initView fills
        // in.
        initView();
        initData();

    }

    private void initView() {
        itemLLs[0]=(LinearLayout)findViewById(R.id.squareShareDialog_btn1);
        itemLLs[1]=(LinearLayout)findViewById(R.id.squareShareDialog_btn2);
        itemLLs[2]=(LinearLayout)findViewById(R.id.squareShareDialog_btn3);
        itemLLs[3]=(LinearLayout)findViewById(R.id.squareShareDialog_btn4);
        itemLLs[4]=(LinearLayout)findViewById(R.id.squareShareDialog_btn5);
        itemLLs[5]=(LinearLayout)findViewById(R.id.squareShareDialog_btn6);
        itemLLs[6]=(LinearLayout)findViewById(R.id.squareShareDialog_btn7);
        itemLLs[7]=(LinearLayout)findViewById(R.id.squareShareDialog_btn8);
        itemLLs[8]=(LinearLayout)findViewById(R.id.squareShareDialog_btn9);
        itemIVs[0]=(ImageView)findViewById(R.id.squareShareDialog_icon1);
        itemIVs[1]=(ImageView)findViewById(R.id.squareShareDialog_icon2);
        itemIVs[2]=(ImageView)findViewById(R.id.squareShareDialog_icon3);
        itemIVs[3]=(ImageView)findViewById(R.id.squareShareDialog_icon4);
        itemIVs[4]=(ImageView)findViewById(R.id.squareShareDialog_icon5);
        itemIVs[5]=(ImageView)findViewById(R.id.squareShareDialog_icon6);
        itemIVs[6]=(ImageView)findViewById(R.id.squareShareDialog_icon7);
        itemIVs[7]=(ImageView)findViewById(R.id.squareShareDialog_icon8);
        itemIVs[8]=(ImageView)findViewById(R.id.squareShareDialog_icon9);
        itemTVs[0]=(TextView)findViewById(R.id.squareShareDialog_title1);
        itemTVs[1]=(TextView)findViewById(R.id.squareShareDialog_title2);
        itemTVs[2]=(TextView)findViewById(R.id.squareShareDialog_title3);
        itemTVs[3]=(TextView)findViewById(R.id.squareShareDialog_title4);
        itemTVs[4]=(TextView)findViewById(R.id.squareShareDialog_title5);
        itemTVs[5]=(TextView)findViewById(R.id.squareShareDialog_title6);
        itemTVs[6]=(TextView)findViewById(R.id.squareShareDialog_title7);
        itemTVs[7]=(TextView)findViewById(R.id.squareShareDialog_title8);
        itemTVs[8]=(TextView)findViewById(R.id.squareShareDialog_title9);
        findViewById(R.id.squareShareDialog_cancelBtn).setOnClickListener(this);
        // Every slot gets this click handler, including slots left hidden, and the cancel view
        // shares it.
        for(LinearLayout layout:itemLLs)
            layout.setOnClickListener(this);
        if(!TextUtils.isEmpty(dialogTitle))
            ((TextView)findViewById(R.id.squareShareDialog_title)).setText(dialogTitle);
    }
    private void initData() {
        // Titles are set for each title id and icons for each icon id, so slots past the data keep
        // what the layout gives them.
        for(int i=0;i<titleStrs.length;i++)
            itemTVs[i].setText(titleStrs[i]);
        if(iconRes !=null) {
            for (int i = 0; i < iconRes.length; i++) {
                itemIVs[i].setImageResource(iconRes[i]);
                itemIVs[i].setVisibility(View.VISIBLE);
            }
        }
        // Example with 3 items: only 3>2 and 3>1 hold, so slots 2 and 1 are revealed. Slot 0 is
        // never changed here, and slots 3 to 8 keep their layout visibility.
        if(mDialogRowCount >8)
            itemLLs[8].setVisibility(View.VISIBLE);
        if(mDialogRowCount >7)
            itemLLs[7].setVisibility(View.VISIBLE);
        if(mDialogRowCount >6)
            itemLLs[6].setVisibility(View.VISIBLE);
        if(mDialogRowCount >5)
            itemLLs[5].setVisibility(View.VISIBLE);
        if(mDialogRowCount >4)
            itemLLs[4].setVisibility(View.VISIBLE);
        if(mDialogRowCount >3)
            itemLLs[3].setVisibility(View.VISIBLE);
        if(mDialogRowCount >2)
            itemLLs[2].setVisibility(View.VISIBLE);
        if(mDialogRowCount >1)
            itemLLs[1].setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, item clicks return early and leave the dialog open; only cancel goes
        // on to dismiss.
        if(mListener==null && v.getId() != R.id.squareShareDialog_cancelBtn)
            return;
        // The slot's position selects the title id: for example, btn2 reports titleStrs[1].
        switch (v.getId()){
            case R.id.squareShareDialog_btn1:
                mListener.clickSquareShareDialogItem(titleStrs[0],tagObject);
                break;
            case R.id.squareShareDialog_btn2:
                mListener.clickSquareShareDialogItem(titleStrs[1],tagObject);
                break;
            case R.id.squareShareDialog_btn3:
                mListener.clickSquareShareDialogItem(titleStrs[2],tagObject);
                break;
            case R.id.squareShareDialog_btn4:
                mListener.clickSquareShareDialogItem(titleStrs[3],tagObject);
                break;
            case R.id.squareShareDialog_btn5:
                mListener.clickSquareShareDialogItem(titleStrs[4],tagObject);
                break;
            case R.id.squareShareDialog_btn6:
                mListener.clickSquareShareDialogItem(titleStrs[5],tagObject);
                break;
            case R.id.squareShareDialog_btn7:
                mListener.clickSquareShareDialogItem(titleStrs[6],tagObject);
                break;
            case R.id.squareShareDialog_btn8:
                mListener.clickSquareShareDialogItem(titleStrs[7],tagObject);
                break;
            case R.id.squareShareDialog_btn9:
                mListener.clickSquareShareDialogItem(titleStrs[8],tagObject);
                break;
            case R.id.squareShareDialog_cancelBtn:
                break;
        }
        // Runs after both item and cancel clicks, so the dialog closes once the listener has
        // returned.
        dismiss();
    }

    /**
     * Implementations receive the chosen item's title string id plus whatever setTagObject stored,
     * which may be null.
     */
    public interface SquareShareDialogItemClickListener{
        void clickSquareShareDialogItem(int titleStrId, Object... tagObj);
    }

}
