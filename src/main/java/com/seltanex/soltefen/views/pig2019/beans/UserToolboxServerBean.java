/*
 * Wraps a list of Pig2019ServerTimeline.ToolBox entries in one bean.
 */
package com.seltanex.soltefen.views.pig2019.beans;

import java.util.List;

public class UserToolboxServerBean {
    public List<Pig2019ServerTimeline.ToolBox> toolbox;
}
