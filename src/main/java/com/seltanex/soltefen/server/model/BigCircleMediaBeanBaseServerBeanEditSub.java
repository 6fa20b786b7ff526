package com.seltanex.soltefen.server.model;

/**
 * Subtype used for edits; it declares no fields, so it serializes the same as its parent.
 */
public class BigCircleMediaBeanBaseServerBeanEditSub extends BigCircleMediaBeanBaseServerBeanSub{
    //如果要增加字段，则去BigCircleMediaBeanBaseServerBeanSub字段，这样上传和编辑的消息体都不用改动
}
