/*
 * Records one scale step as operation type 8, carrying a single scale factor.
 */
package com.seltanex.soltefen.views.ImageEdit.operate;

public class ScaleOperate extends OperateBean {

    public float scale;//图片放大缩小的比例系数

    public ScaleOperate(){
        type = 8;
    }
}
