/*
 * A single removable email input row: it inflates its own layout into itself and exposes the typed
 * text through getValue. Taps on its delete icon go to one registered OnDeleteListener, which
 * receives the row itself so the owner can remove it from both its layout and its own list.
 */
package com.seltanex.soltefen.views.timecaps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.seltanex.soltefen.R;

public class EmailItemView extends LinearLayout {

    public EditText emailEditText;
    public ImageView deleteIcon;
    public String email;
    public OnDeleteListener deleteListener;

    public EmailItemView(Context context) {
        super(context);
        initView();
    }

    public EmailItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    /**
     * Both constructors call this. The layout is inflated with this view as root, so the lookups
     * find the children inside this row.
     */
    private void initView(){
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_email_input_item, this);
        emailEditText = contentView.findViewById(R.id.email_et);
        deleteIcon = contentView.findViewById(R.id.delete_icon);
        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap on the delete icon does nothing.
                if (deleteListener != null) {
                    deleteListener.onDelete(EmailItemView.this);
                }
            }
        });
    }

    public String getValue() {
        return emailEditText.getText().toString();
    }

    public void setEmail(String email) {
        this.email = email;
        if (emailEditText != null) {
            emailEditText.setText(email);
        }
    }

    /**
     * The text box is made focusable in touch mode before focus is requested, so the request can
     * take effect while the device is in touch mode.
     */
    public void setFocus(){
        emailEditText.setFocusable(true);
        emailEditText.setFocusableInTouchMode(true);
        emailEditText.requestFocus();
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener){
        this.deleteListener = onDeleteListener;
    }


    public interface OnDeleteListener{
        void onDelete(View view);
    }


}
