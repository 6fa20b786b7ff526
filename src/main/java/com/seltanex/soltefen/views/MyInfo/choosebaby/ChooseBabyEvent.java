/*
 * Carries the preselected members and an optional title to ChooseBabyActivity as a sticky event; a
 * null title gives the default title.
 */
package com.seltanex.soltefen.views.MyInfo.choosebaby;

import com.seltanex.soltefen.models.IMember;

import java.util.List;

public class ChooseBabyEvent {
    public List<IMember> list;
    public String title;

    public ChooseBabyEvent(List<IMember> l) {
        list = l;
    }

    public ChooseBabyEvent(List<IMember> l, String title) {
        list = l;
        this.title = title;
    }
}
