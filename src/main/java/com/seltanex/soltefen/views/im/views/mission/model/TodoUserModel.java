package com.seltanex.soltefen.views.im.views.mission.model;

import java.util.List;

public class TodoUserModel {

    public TodoUser user;
    /**
     * Nests the id list under user.share_todo_with_ids; the list is not copied.
     */
    public TodoUserModel(List<String> users){
        user = new TodoUser();
        user.share_todo_with_ids = users;
    }

    public class TodoUser {
        public List<String> share_todo_with_ids;
    }
}
