package com.seltanex.soltefen.views.im.views.mission.event;

public class THTodoDeleteEvent {
    public String todoId;

    public THTodoDeleteEvent(String todoId){
        this.todoId = todoId;
    }
}
