package com.seltanex.soltefen.views.im.views.mission.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TodoServerModel {

    // 完成数量
    public int completed_count;
    // 总数量
    public int count;
    public List<THTodo> completed;
    // todo 未完成的
    public List<THTodo> uncompleted;
    public List<THTodo> newer_todos;

    public Integer next_page;

    /**
     * Null and empty lists both count as empty; newer_todos is not checked.
     */
    public boolean isEmpty(){
        if((uncompleted == null || uncompleted.isEmpty()) && (completed == null || completed.isEmpty() )){
            return true;
        }
        return false;
    }

    public int getTotalTodosCount(){
        int ret = 0;
        if(uncompleted != null){
            ret += uncompleted.size();
        }
        if(completed != null){
            ret += completed.size();
        }
        return ret;
    }

    public void addTodo(THTodo todo) {
        if (todo == null) {
            return;
        }
        if (uncompleted == null) {
            uncompleted = new ArrayList<>();
        }
        uncompleted.add(0, todo);
    }

    public void updateTodo(THTodo todo) {
        if (todo == null) {
            return;
        }
        deleteTodo(todo.id, false);
        if (todo.completed) {
            if (completed == null) {
                completed = new ArrayList<>();
            }
            completed.add(0, todo);
            completed_count ++;
        } else {
            if (uncompleted == null) {
                uncompleted = new ArrayList<>();
            }
            uncompleted.add(0, todo);
            completed_count --;
        }
    }

    public void deleteTodo(String id, boolean adjustCount) {
        if (id == null) {
            return;
        }
        if (uncompleted != null) {
            Iterator<THTodo> it = uncompleted.iterator();
            while (it.hasNext()) {
                THTodo cmp = it.next();
                if (cmp != null && id.equals(cmp.id)) {
                    it.remove();
                    return;
                }
            }
        }
        if (completed != null) {
            Iterator<THTodo> it = completed.iterator();
            while (it.hasNext()) {
                THTodo cmp = it.next();
                if (cmp != null && id.equals(cmp.id)) {
                    it.remove();
                    if (adjustCount) {
                        completed_count --;
                    }
                    return;
                }
            }
        }
    }

}
