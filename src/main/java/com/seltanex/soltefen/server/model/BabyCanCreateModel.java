/*
 * Server answer on whether a new baby can be created.
 */
package com.seltanex.soltefen.server.model;

/**
 * 服务端用来判断新建宝宝入口是否可用
 */
public class BabyCanCreateModel {

    public boolean can_be_created;

    /**
     * 可用则message为null
     * 不可用显示Message
     */
    public THSystemDialogBean message;
}
