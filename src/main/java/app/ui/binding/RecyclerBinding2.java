/*
 * Wraps a ConstraintLayout root holding a single RecyclerView. inflate creates
 * R.layout.recycler_binding_2, and bind finds the list by R.id.rv. If the list is absent, bind
 * throws a NullPointerException with that ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class RecyclerBinding2 implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView rv;

    public RecyclerBinding2(ConstraintLayout rootView, RecyclerView rv) {
        this.rootView = rootView;
        this.rv = rv;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static RecyclerBinding2 bind(View rootView) {
        // With only one lookup there is no running ID variable, so R.id.rv is used directly both
        // here and in the error message.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv);
        if (recyclerView != null) {
            return new RecyclerBinding2((ConstraintLayout) rootView, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rv)));
    }

    /**
     * attachToParent true requires a non-null parent, since addView is called on it.
     */
    public static RecyclerBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recycler_binding_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
