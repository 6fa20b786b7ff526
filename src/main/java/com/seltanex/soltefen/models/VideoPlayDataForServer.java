/*
 * Record of one video play: its id, local or remote source, success and finish flags, wait time
 * and pause count.
 */
package com.seltanex.soltefen.models;

public class VideoPlayDataForServer {

    public static final String METHOD_LOCAL = "local";
    public static final String METHOD_REMOTE = "remote";

    public String id;
    public String mothod;//播放源，本地播放local OR 远程播放remote
    public boolean succeed;//成功播放或失败
    public boolean finished;//用户未中断正常播满
    public long wait_time;

    public long stop_times;//播放中暂停的次数
}
