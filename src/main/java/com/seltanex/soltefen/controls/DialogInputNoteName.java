/*
 * Asks for a note name in a confirm dialog, prefilled with the name passed in. The caller's
 * listener handles confirm, and the dialog is set to close after it. onCreate inflates the layout,
 * binds editText, and only then writes the name into it.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

public class DialogInputNoteName extends DialogForSolteFen {

    @BindView(R.id.edit_text)
    EditText editText;


    private String displayName;

    public DialogInputNoteName(View.OnClickListener listener, String displayName, Context context){
        super(context, R.style.theme_dialog_transparent2);
        setConfirmListener( listener);
        setConfirmDismissDialog(true);
        setTitle(Global.getString(R.string.hint_note_name));
        this.displayName = displayName;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nickname_input);
        // Binding has to follow setContentView, because editText is looked up in that layout, and
        // init depends on editText being set.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(22);

        init();

    }

    private void init() {
        editText.setText(displayName);
    }
}
