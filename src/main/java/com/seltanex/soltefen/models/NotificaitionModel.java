package com.seltanex.soltefen.models;

/**
 * One entry of the user's notification list from the server: what it is about (category, type),
 * the baby, resource, reply and comment it points to, the counts of texts, pictures and videos
 * it covers, who did it, when (time, epoch seconds), the text to show (msg) and where tapping it
 * leads (open_url, or the other fields when there is none).
 */
public class NotificaitionModel {
    public long id;
    public String category;
    public String type;
    public String url;
    public String path;
    public long baby_id;
    public long res_id;
    public long reply_to_id;
    public String reply_name;
    public long comment_id;
    public int texts;
    public int pictures;
    public int videos;
    public long from;
    public long to;
    public String who;
    public String relations;
    /** Epoch seconds. */
    public long time;
    public boolean page;
    public String flag;
    public boolean external_browser;
    public String open_url;
    public String msg;
    public boolean read;
}
