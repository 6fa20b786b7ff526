/*
 * Map overlay holding the ask-location popup's model, which setData replaces wholesale.
 */
package com.seltanex.soltefen.views.im.map;

public abstract class THAskLocPop extends THMapSymbol{
    public AskLocMapViewModel askLocMapModel;

    public void setData(AskLocMapViewModel askLocMapModel){
        this.askLocMapModel = askLocMapModel;
    }
}
