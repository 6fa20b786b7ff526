/*
 * The request data for creating a calendar: baby, variant, start date, template and pages.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.views.shop.calendar.model.PageInfo;

public class CalendarCreateInfo {
    public String baby_id;
    public long variant_id;
    public String from_date;
    public WorkTemplateId work_template_id;
    public String preview;
    public PageInfo[] pages;
}
