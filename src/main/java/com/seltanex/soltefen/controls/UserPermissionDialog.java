/*
 * Role-choosing dialog that lists two roles as tappable rows built from an item layout. Each row
 * is tagged with a permission key matched to its label by array position. Tapping a row passes
 * that key to the listener and dismisses the dialog. The base dialog's own buttons are hidden, and
 * its content padding and divider are removed. The back key is routed through the cancel view's
 * click.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

public class UserPermissionDialog extends DialogForSolteFen {
    private OnPermissionClickListener mOnPermissionClickListener;
    private LayoutInflater inflater;
    private LinearLayout layoutArrayButton;
    private String[] relativeArray = null;
    /**
     * Keys pair with relativeArray by index (0 manager, 1 writer), so both arrays must keep the
     * same length and order.
     */
    private String[] relativeArrayKey = {"can_manage", "can_upload"};
    /**
     * Read only in onCreate, so it must be set before the dialog is created.
     */
    public boolean isCancelable = false;

    /**
     * Instantiates a new user permission dialog.
     *
     * @param context           the context
     * @param theme             the theme
     * @param itemClickListener the item click listener
     */
    public UserPermissionDialog(Context context, int theme, OnPermissionClickListener itemClickListener) {
        super(context, theme);
        this.mOnPermissionClickListener = itemClickListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Global.getString(R.string.choose_role));
        setDialogButtonNumber(DialogForSolteFen.DialogButtonNumber.TWO_BUTTONS);
        setConfirmContent(Global.getString(R.string.btn_ok));

        setCancelDismissDialog(true);
        setFocusDismiss(true);
        setContentView(R.layout.dialog_choose_relative);

        relativeArray = new String[]{Global.getString(R.string.role_manager_str), Global.getString(R.string.role_writer_str)};

        layoutArrayButton = (LinearLayout) findViewById(R.id.layoutArrayButton);

        setCancelable(isCancelable);

        findViewById(R.id.layouBaseDialogContent).setPadding(0, 0, 0, 0);
        //避免ok 和 cancel 按钮放大居中显示
        hideButton();
        for (int i = 0; i < relativeArray.length; i++) {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_item, null);
            layout.setPadding(0, 0, 0, 0);
            TextView item = (TextView) layout.findViewById(R.id.tvItem);

            if (i == relativeArray.length - 1) {
                // Only the last row has the item layout's child at index 1 removed, so that row
                // alone lacks it.
                layout.removeViewAt(1);

            }
            item.setText(relativeArray[i]);
            // The tag holds the permission key rather than the shown label, and the click handler
            // reads the key back from the tag.
            item.setTag(relativeArrayKey[i]);
            item.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    if (mOnPermissionClickListener != null) {
                        // With no listener set, a tap still dismisses the dialog but reports
                        // nothing.
                        mOnPermissionClickListener.onPermissionOnCompleted((String) v.getTag());
                    }

                    dismiss();
                }
            });
            layoutArrayButton.addView(layout);
        }

        //隐藏分割线
        findViewById(R.id.dialogBaseLayoutDivider).setVisibility(View.GONE);

    }




    /**
     * The interface On permission click listener.
     */
    public interface OnPermissionClickListener {
        /**
         * On permission on completed.
         *
         * @param permission the permission
         */
        void onPermissionOnCompleted(String permission);
    }


    @Override
    public void onBackPressed() {
        // Back presses take the same path as a click on the cancel view instead of the default
        // dialog cancel.
        getTvCancel().performClick();
    }


}
