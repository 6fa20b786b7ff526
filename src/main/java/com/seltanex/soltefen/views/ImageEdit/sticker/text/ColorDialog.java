/*
 * Dialog subclass whose two constructors, with or without a style resource, both run the private
 * initView after Dialog's constructor.
 */
package com.seltanex.soltefen.views.ImageEdit.sticker.text;

import android.app.Dialog;
import android.content.Context;

public class ColorDialog extends Dialog {

    public ColorDialog(Context context){
        super(context);

        initView();
    }

    public ColorDialog(Context context,int myStyle){
        super(context,myStyle);

        initView();
    }

    private void initView(){

    }
}
