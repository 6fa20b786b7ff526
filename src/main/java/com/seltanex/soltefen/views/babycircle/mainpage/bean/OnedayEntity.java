/*
 * Payload getYesterYear() parses from res_list; its content gets backslash-n pairs turned into
 * newlines.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.bean;

public class OnedayEntity {

    public String type;
    public String content;
    public String thumb;
    public String open_url;
    public String title;
}
