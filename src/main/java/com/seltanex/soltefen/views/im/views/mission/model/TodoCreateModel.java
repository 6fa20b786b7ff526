package com.seltanex.soltefen.views.im.views.mission.model;

public class TodoCreateModel {

    public THTodo todo;

    public TodoCreateModel(THTodo todo){
        this.todo = todo;
    }
}
