/*
 * A white list-row view that pairs a name label with a text field, both filled from XML
 * attributes, and focuses the field and opens the keyboard when any part of the row is tapped. The
 * constructor inflates the layout, binds the two views, reads the text, hint and name attributes,
 * then applies them through refreshUI.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.impl.activity.ActivityBaseHelper;

public class InputLayout extends RelativeLayout implements View.OnClickListener{

    @BindView(R.id.txtInput)
    public EditText txtInput;

    @BindView(R.id.tvName)
    TextView tvName;

    private String hint, text, name;

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_ins_input, this, true);
        // Binding must follow the inflate so the annotated fields find their views; before it both
        // are null.
        ButterKnife.bind(this);
        setOnClickListener(this);
        setBackgroundResource(R.color.white);
        setMinimumHeight((int) ResourceUtils.getDimension(R.dimen.list_item_height));

        // Each of the label and the field is capped at half the screen width so neither pushes the
        // other off the row.
        tvName.setMaxWidth(DeviceUtils.screenWPixels / 2);
        txtInput.setMaxWidth(DeviceUtils.screenWPixels / 2);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.InputLayout);
        // Attributes are read by index into the InputLayout styleable array: 0 is the initial
        // text, 1 the hint and 2 the name.
        hint = ta.getString(1);
        name = ta.getString(2);
        text = ta.getString(0);
        ta.recycle();
        txtInput.setText(text);
        refreshUI();
    }

    /**
     * Reapplies the name and hint held in the fields; the initial text is set only once in the
     * constructor.
     */
    public void refreshUI(){
        if (tvName != null) {
            tvName.setText(name);
        }
        if (txtInput != null) {
            txtInput.setHint(hint);
        }

    }

    /**
     * Returns the field's live Editable, so changes made through it show in the field.
     */
    public Editable getEditText(){
        return txtInput.getText();
    }

    public void setText(CharSequence str){
        txtInput.setText(str);
    }

    @Override
    public void onClick(View v) {
        txtInput.requestFocus();
        ActivityBaseHelper.showInput(getContext(), txtInput);
    }

}
