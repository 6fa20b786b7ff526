/*
 * Holds typed references to the edit-input layout's root FrameLayout, its EditText and its hint
 * TextView. inflate builds the view tree from R.layout.edit_input, adds it to the parent if asked,
 * then hands the root to bind. bind looks up each child by ID and throws a NullPointerException
 * naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class EditInputBinding implements ViewBinding {
    public final EditText editInput;
    public final FrameLayout rootView;
    public final TextView tvHint;

    public EditInputBinding(FrameLayout rootView, EditText editInput, TextView tvHint) {
        this.rootView = rootView;
        this.editInput = editInput;
        this.tvHint = tvHint;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up edit_input first, then tv_hint. i is overwritten before each lookup so the
     * exception names the ID that failed, for example tv_hint when only the EditText is present.
     */
    public static EditInputBinding bind(View rootView) {
        int i = R.id.edit_input;
        EditText editText = (EditText) ViewBindings.findChildViewById(rootView, i);
        if (editText != null) {
            i = R.id.tv_hint;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (textView != null) {
                return new EditInputBinding((FrameLayout) rootView, editText, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static EditInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the item root rather than the parent, which is
        // what bind expects.
        View root = inflater.inflate(R.layout.edit_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
