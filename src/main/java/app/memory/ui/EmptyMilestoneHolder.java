/*
 * Holds a list row view that has no binding or behaviour of its own.
 */
package app.memory.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyMilestoneHolder extends RecyclerView.ViewHolder {
    
    public EmptyMilestoneHolder(View itemView) {
        super(itemView);
    }
}
