/*
 * Records one filter step by its name, tagged as operation type 0.
 */
package com.seltanex.soltefen.views.ImageEdit.operate;

public class FilterOperate extends OperateBean {

    public String filterName;

    public FilterOperate(){
        type = 0;
    }
}
