package com.seltanex.soltefen.views.im.views.mission.model;

import java.util.List;

public class TasksServerModel {

    public static final Integer DEFAULT_FIRST_PAGE = 1;

    public List<Task> completed;
    public List<Task> todo;
    public Integer next_page;

    public int getAllTasksCount() {
        int result = 0;
        if (todo != null) {
            result = todo.size();
        }
        if (completed != null) {
            result += completed.size();
        }
        return result;
    }
}
