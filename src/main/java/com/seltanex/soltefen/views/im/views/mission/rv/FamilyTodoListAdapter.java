package com.seltanex.soltefen.views.im.views.mission.rv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.views.im.views.mission.model.THTodo;
import com.seltanex.soltefen.views.im.views.mission.model.TodoServerModel;

import java.util.ArrayList;

/**
 * The family to-do list: open to-dos first, then completed ones, each row a FamilyTodoListTodoVH.
 * model is the list the screen and the rows edit in place (add, update, delete) before notifying.
 */
public class FamilyTodoListAdapter extends RecyclerView.Adapter<FamilyTodoListTodoVH> {

    public TodoServerModel model;

    private final FragmentManager fm;
    private final ActivityBase activityBase;

    public FamilyTodoListAdapter(FragmentManager fm, ActivityBase activityBase) {
        this.fm = fm;
        this.activityBase = activityBase;
    }

    /** First page: replaces what is shown. */
    public void setData(TodoServerModel data) {
        model = data;
        notifyDataSetChanged();
    }

    /** Later pages: their open and completed to-dos go after those already shown. */
    public void addData(TodoServerModel data) {
        if (model == null) {
            setData(data);
            return;
        }
        if (data != null) {
            if (data.uncompleted != null) {
                if (model.uncompleted == null) model.uncompleted = new ArrayList<>();
                model.uncompleted.addAll(data.uncompleted);
            }
            if (data.completed != null) {
                if (model.completed == null) model.completed = new ArrayList<>();
                model.completed.addAll(data.completed);
            }
            model.next_page = data.next_page;
        }
        notifyDataSetChanged();
    }

    private int openCount() {
        return model == null || model.uncompleted == null ? 0 : model.uncompleted.size();
    }

    private THTodo getItem(int position) {
        int open = openCount();
        return position < open ? model.uncompleted.get(position) : model.completed.get(position - open);
    }

    @NonNull
    @Override
    public FamilyTodoListTodoVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_todo_list_todo, parent, false);
        return new FamilyTodoListTodoVH(view, this, fm, activityBase);
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyTodoListTodoVH holder, int position) {
        holder.setData(getItem(position));
        // No divider under the last open to-do nor under the last row.
        if (position == openCount() - 1 || position == getItemCount() - 1) {
            holder.hideDivider();
        }
    }

    @Override
    public int getItemCount() {
        return model == null ? 0 : model.getTotalTodosCount();
    }
}
