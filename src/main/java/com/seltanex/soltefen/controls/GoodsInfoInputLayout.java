/*
 * A compound row showing a label and a value. The value is either a read-only TextView with an
 * optional trailing arrow or an editable EditText. The constructor reads four attributes from the
 * GoodsInfoInputLayout styleable and passes them through the public setters, which keep the fields
 * and views in step. setContent writes both the TextView and the EditText, so switching modes with
 * setShowEdit keeps the same text.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;

public class GoodsInfoInputLayout extends RelativeLayout {
	public TextView tvName;
	public TextView tvContent;
	public EditText txtContent;
	public String name;
	public String content;
	public boolean showArrow;
	public boolean showEdit;

	public GoodsInfoInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_goods_input, this, true);
		TypedArray typedArray =getContext().obtainStyledAttributes(attrs, R.styleable.GoodsInfoInputLayout);
		// Attributes are read by index: 1 is name, 2 is content, 0 is showArrow (default true) and
		// 3 is showEdit (default false). These indices must match the styleable's declared order.
		name = typedArray.getString(1);
		content = typedArray.getString(2);
		showArrow = typedArray.getBoolean(0, true);
		showEdit = typedArray.getBoolean(3, false);
		// The TypedArray is recycled after reading and must not be used after this call.
		typedArray.recycle();

		tvName=(TextView)findViewById(R.id.tvName);
		tvContent=(TextView)findViewById(R.id.tvContent);
		txtContent=(EditText)findViewById(R.id.txtContent);
		txtContent.clearFocus();

		// The views must be found first, because each setter writes to them.
		setName(name);
		setContent(content);
		setShowArrow(showArrow);
		setShowEdit(showEdit);
	}

	
	public void setShowArrow(boolean showArrow){
		this.showArrow=showArrow;
		// The arrow is drawn as the right compound drawable of tvContent, and false clears all
		// four drawables.
		if(showArrow)
			tvContent.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.btn_circle_list_arrow,0);
		else
			tvContent.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
	}

	public void setName(String name) {
		this.name = name;
		tvName.setText(name);
	}

	public void setContent(String content) {
		this.content = content;
		// Null or empty content shows the placeholder text in the white_50 color. The EditText
		// still gets the raw value, so it never shows the placeholder.
		if(TextUtils.isEmpty(content)){
			tvContent.setText(R.string.circle_publish_input_default);
			tvContent.setTextColor(ResourceUtils.getColorResource(R.color.white_50));
		}else{
			tvContent.setText(content);
			tvContent.setTextColor(ResourceUtils.getColorResource(R.color.white));
		}
		txtContent.setText(content);
	}

	public void setShowEdit(boolean showEdit) {
		this.showEdit = showEdit;
		// Exactly one of the two content views is visible at a time.
		if(showEdit) {
			tvContent.setVisibility(View.GONE);
			txtContent.setVisibility(View.VISIBLE);
		}else{
			tvContent.setVisibility(View.VISIBLE);
			txtContent.setVisibility(View.GONE);
		}
	}

	public void requestTXTFocus(){
	}
}
