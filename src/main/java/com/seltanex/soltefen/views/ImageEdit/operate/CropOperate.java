/*
 * Records one crop step as operation type 1, starting with isBorder set to false.
 */
package com.seltanex.soltefen.views.ImageEdit.operate;

import android.graphics.RectF;

public class CropOperate extends OperateBean {
    public boolean isBorder;
    public RectF rectF;     //裁剪的区域，相对于原始图片
    public int rotateDegrees;   //旋转的角度

    public CropOperate() {
        isBorder = false;
        type = 1;
    }
}
