/*
 * Upload variant that adds a subject id and a category to the shared media fields.
 */
package com.seltanex.soltefen.server.model;

public class BigCircleMediaBeanBaseServerBeanUploadSub extends BigCircleMediaBeanBaseServerBeanSub {
    public long subject_id;
    public int category;
    //以上为上传特有字段
}
