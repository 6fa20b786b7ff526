/*
 * Attachment for the "task" type wrapping a Task model, built by the parser from JSON or directly
 * from a model.
 */
package com.seltanex.soltefen.views.im.model.attach;

import com.google.gson.JsonObject;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.soltefen.chat.model.THAttachment;

public class THTaskAttachment extends THAttachment<Task> {

    THTaskAttachment(JsonObject json) {
        super(json, Task.class);
    }

    public THTaskAttachment(Task model) {
        super(model);
        type = CustomAttachParser.TYPE_TASK;
    }

    @Override
    public String getContent(boolean receivedMessage) {
        // Returns a fixed placeholder, "[task message]", whatever the direction or the task's
        // contents.
        return "[任务消息]";
    }
}
