/*
 * Row holder whose item view is itself a RecyclerView, laid out as a four-column grid of
 * expressions and fed by its own ChatExpressionCustomAdapter. The constructor wires the grid once.
 * setData then hands a panel model's emojis to that inner adapter, and every scroll state change
 * of the inner grid calls postDismissPreView on it.
 */
package com.seltanex.soltefen.views.im.bar.expression.vh;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.views.im.bar.expression.ChatExpressionCustomAdapter;
import com.seltanex.soltefen.views.im.bar.expression.ChatExpressionPanelVM;

public class ExpressionVH extends RecyclerView.ViewHolder {

    private RecyclerView recyclerView;
    private ChatExpressionCustomAdapter adapter;

    public ExpressionVH(@NonNull View itemView) {
        super(itemView);
        recyclerView = (RecyclerView) itemView;
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
        adapter = new ChatExpressionCustomAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                adapter.postDismissPreView();

            }
        });
    }

    public void setData(ChatExpressionPanelVM vm) {
        // A null model or null group returns early, leaving the emojis from the previous binding
        // in place.
        if(vm == null || vm.expressionGroupModel == null)
            return;
        adapter.setEmojis(vm.expressionGroupModel.emojis);
    }
}
