/*
 * A compound list row that inflates its own item layout into itself and fills two text views. The
 * constructor inflates first and then looks up both views, so setContent may only be called once
 * construction has finished.
 */
package com.seltanex.soltefen.views.baby.vaccine;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;

public class VaccinesInfoItem extends LinearLayout {

    private final Context mContext;
    private TextView titleTV;
    private TextView infoTV;

    public VaccinesInfoItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.layout_vaccines_info_item, this, true);
        mContext=context;
        initView();
    }

    private void initView(){
        titleTV = findViewById(R.id.title);
        infoTV = findViewById(R.id.info);
    }



    public void setContent(String title,String info){
        // The title is parsed as HTML, so markup in it is rendered; info is shown as literal text.
        titleTV.setText(Html.fromHtml(title));
        infoTV.setText(info);
    }



}
