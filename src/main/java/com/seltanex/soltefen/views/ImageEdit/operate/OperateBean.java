/*
 * Base for the edit-operation records, whose subclasses each set type in their constructors.
 */
package com.seltanex.soltefen.views.ImageEdit.operate;

public class OperateBean {

    public int type;
}
