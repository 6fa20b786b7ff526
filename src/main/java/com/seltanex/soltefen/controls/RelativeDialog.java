/*
 * Shows a dialog that lists relationship choices, one tappable row per entry, built from two
 * parallel string arrays holding display texts and keys. Tapping an ordinary row passes that row's
 * key and the stored peopleId to onRelativeOnCompleted, then dismisses. Tapping the last row
 * switches to a free-text mode: the list is hidden and the confirm and cancel buttons appear. In
 * that mode confirm reports the typed text and cancel returns to the list. Callers set peopleId
 * and relationship before showing; relationship is only passed back through onRelativeOnCancel.
 * Back press goes through the cancel button, so it follows the same two-step path.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ActivityBaseHelper;
import com.seltanex.soltefen.widgets.THToast;

public class RelativeDialog extends DialogForSolteFen
{
    /**
     * Among these three values, only STATE_PARENTS_INVISIBLE changes behaviour in onCreate. The
     * others build the full list from index 0.
     */
    public static final int STATE_PARENTS_VISIBLE = 1;
    public static final int STATE_PARENTS_INVISIBLE = 2;
    public static final int STATE_PARENTS_FOR_ACCEPTED_VISIBLE = 3;

    private OnRelativeClickListener mOnRelativeClickListener;
    private LinearLayout layoutArrayButton, layoutOther;
    private EditText txtRetiveOther;

    private LayoutInflater inflater;
    private String[] relativeArray;
    private String[] relativeArrayKeys;

    private String relationship;
    private int state;
    private long peopleId;
    /**
     * This is read only in onCreate, which runs on the first show, so it must be set before the
     * dialog is first shown.
     */
    public boolean isCancelable = false;// 默认不可以取消

    public RelativeDialog(Context context, int theme, int state, OnRelativeClickListener listener)
    {
        super(context, theme);
        this.state = state;
        this.mOnRelativeClickListener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setPeopleId(long peopleId) {
        this.peopleId = peopleId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setTitle(Global.getString(R.string.dlg_relationship));
        this.setDialogButtonNumber(DialogButtonNumber.TWO_BUTTONS);
        this.setConfirmContent(Global.getString(R.string.btn_ok));
        this.setConfirmListener(listener);
        this.setCancelListener(listener);
        this.setCancelDismissDialog(true); // 取消是否会关闭对话框
        this.setFocusDismiss(true); // 聚焦外部是否会关闭对话框
        this.setContentView(R.layout.dialog_choose_relative);
        this.getWindow().setSoftInputMode(22);
        layoutArrayButton = (LinearLayout)findViewById(R.id.layoutArrayButton);
        layoutOther = (LinearLayout)findViewById(R.id.layoutOther);
        txtRetiveOther = (EditText)findViewById(R.id.txtRetiveOther);
        this.setCancelable(isCancelable);
        View contentView  =  findViewById(R.id.layouBaseDialogContent);
        contentView.setPadding(0,0,0,0);
        // The dialog starts in list mode with its buttons hidden; showButton reveals them only
        // when the last row is tapped.
        hideButton();

        // Add customized ralative properties
        relativeArray = Global.getStringArray(R.array.relationships4Edit);
        relativeArrayKeys = Global.getStringArray(R.array.relationships_keys);
        int startIndex = 0;
        // Skips the first two entries; for example, with six entries only indexes 2 to 5 get rows.
        // relativeArrayKeys is indexed by the same i, so it must be at least as long as
        // relativeArray.
        if( state == STATE_PARENTS_INVISIBLE )
            startIndex = 2;
        for( int i=startIndex; i<relativeArray.length; i++ )
        {
            // Inflate a row view (RelativeLayout) from dialog_item
            RelativeLayout rowView = (RelativeLayout) this.inflater.inflate(R.layout.dialog_item, null);
            rowView.setPadding(0,0,0,0);
            // Retrive the text view obeject
            TextView txtDriverName = (TextView) rowView.findViewById(R.id.tvItem);
            // If we are on last selection allow user to enter the relation - "Other"
            if( i == relativeArray.length-1 )
            {
                // Only the last row drops the child at index 1 of the dialog_item layout, so that
                // layout needs at least two children.
                rowView.removeViewAt(1);
            }
            // Set the text for the relation
            txtDriverName.setText(relativeArray[i]);
            // Put the tag to  row view
            txtDriverName.setTag(relativeArrayKeys[i]);
            {
                // The loop index is copied into a final local so each anonymous listener keeps its
                // own row position.
                final int position = i;
                txtDriverName.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The last row does not finish the dialog; it switches to free-text entry
                        // and waits for confirm or cancel.
                        if(position == relativeArray.length-1){
                            layoutOther.setVisibility(View.VISIBLE);
                            layoutArrayButton.setVisibility(View.GONE);
                            showButton();
                        }
                        else
                        {
                            if( mOnRelativeClickListener != null )
                            {
                                // The tag holds the key from relationships_keys, not the displayed
                                // text, so listeners receive the key.
                                mOnRelativeClickListener.onRelativeOnCompleted(peopleId, (String)v.getTag());
                            }
                            RelativeDialog.this.dismiss();
                        }
                    }
                });
            }
            // Add this row view to the linear Layout
            layoutArrayButton.addView(rowView);
        }

        //当前confirm按钮的值设为other
        getTvConfirm().setTag(relativeArrayKeys[relativeArrayKeys.length-1]);

        findViewById(R.id.dialogBaseLayoutDivider).setVisibility(View.GONE);
    }

    /**
     * One listener serves both confirm and cancel and tells them apart by view id; the keyboard is
     * hidden first in either case.
     */
    View.OnClickListener listener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // 隐藏虚拟键盘
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            if (v.getId() == getBtnCancelId())
            {
                // In text mode, cancel only returns to the list, without notifying or dismissing.
                // In list mode it passes the relationship given to setRelationship to
                // onRelativeOnCancel (null if never set) and closes the dialog.
                if(layoutOther.getVisibility() == View.VISIBLE){
                    ActivityBaseHelper.hideSoftInput(getContext(), txtRetiveOther);
                    layoutOther.setVisibility(View.GONE);
                    hideButton();
                    layoutArrayButton.setVisibility(View.VISIBLE);
                }
                else{
                    if(mOnRelativeClickListener != null){
                        mOnRelativeClickListener.onRelativeOnCancel(peopleId,relationship);
                    }
                    dismiss();
                }
            }
            else if (v.getId() == getBtnConfirmId())
            {
                // Empty input shows a toast and keeps the dialog open; only non-empty text
                // completes.
                if(!TextUtils.isEmpty(txtRetiveOther.getText())){
                    if(mOnRelativeClickListener != null){
                        mOnRelativeClickListener.onRelativeOnCompleted(peopleId, txtRetiveOther.getText().toString());
                    }
                    dismiss();
                }
                else {
                    THToast.show(R.string.prompt_relationship_dlg_empty);
                }
            }
        }
    };

    public interface OnRelativeClickListener{
        void onRelativeOnCompleted(long peopleId, String relationship);
        void onRelativeOnCancel(long peopleId, String relationship);
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the cancel button so it takes the same branch: leave text mode
        // first, and cancel the dialog only from the list.
        this.getTvCancel().performClick();
    }
}
