/*
 * Shows a single-button dialog with no title, showing a message and text gravity stored
 * beforehand. Both must be set before onCreate, which copies them into the layout only once;
 * gravity is 0 unless set.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.DialogForSolteFen;

public class MessageDialog extends DialogForSolteFen {

    public String message;
    public int gravity;

    public MessageDialog(Context context) {
        super(context, 2132018524);
        setSingleButton(true);
    }

    public void setMessage(String msg) {
        this.message = msg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideTitle();
        setContentView(R.layout.message_dialog);
        ((TextView) findViewById(R.id.msg)).setText(message);
        ((TextView) findViewById(R.id.msg)).setGravity(this.gravity);
    }
}
