/*
 * Describes a mission alarm in one of two modes, and the constructor used picks the mode: an
 * interval-and-count reminder (MODE_REMIND) or a weekly repeat pattern of seven day flags
 * (MODE_REPEAT). The day flags produce both the display string and the 1-based day numbers that go
 * to the server.
 */
package com.seltanex.soltefen.views.im.views.mission.model;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;

import java.util.ArrayList;

public class MissionAlarmRemindTimeBean implements Cloneable{

    public static final int MODE_REMIND            = 0;
    public static final int MODE_REPEAT            = 1;

    public int mode = MODE_REPEAT;

    public int interval;
    public int remind;
    public boolean[] days = new boolean[7];//0 周一 6 周日
    public Task task;

    public MissionAlarmRemindTimeBean(int interval, int remind){
        this.mode = MODE_REMIND;
        this.interval = interval;
        this.remind = remind;
    }

    /**
     * An array that is null or not of length 7 is ignored, so days stays all false and task stays
     * null, while mode is still MODE_REPEAT.
     */
    public MissionAlarmRemindTimeBean(boolean[] day, Task task){
        this.mode = MODE_REPEAT;
        if(day == null || day.length != 7)
            return;

        days = day;
        this.task = task;
    }

    public boolean isSomeDay(int i){
        return days[i];
    }

    public boolean isEveryDay(){
        for (boolean day : days) {
            if (!day) return false;
        }
        return true;
    }

    public boolean isNoDay(){
        for (boolean day : days) {
            if (day) return false;
        }
        return true;
    }

    /**
     * True only when indices 0 to 4 are set and 5 and 6 are clear; adding either of the last two
     * makes it false.
     */
    public boolean isWorkingDay(){
        if(days[0] && days[1] && days[2] && days[3] && days[4]
                && !days[5] && !days[6]){
            return true;
        }

        return false;
    }

    public int getIntervalTimes(){
        return interval;
    }

    public int getRemindTimes(){
        return remind;
    }

    /**
     * The working-day pattern is tested before the every-day pattern. A pattern matching neither
     * joins the R.array.xingqi entry for each set index with no separator, and an all-false
     * pattern gives an empty string.
     */
    public String getRepeatStr(){
        if(isWorkingDay())
            return Global.getString(R.string.working_day);
        else if(isEveryDay())
            return Global.getString(R.string.everyday);
        else{
            StringBuffer sb = new StringBuffer();
            String[] xq = Global.getStringArray(R.array.xingqi);
            for(int i=0; i<days.length; i++){
                if(days[i]){
                    sb.append(xq[i]);
                }
            }
            return sb.toString();
        }
    }

    /**
     * Maps each set index to index+1, so flags set at 0 and 6 give {1, 7}.
     */
    public int[] getRemindServerKey(){
        ArrayList<Integer> time = new ArrayList<Integer>();
        for(int i=0; i<days.length; i++){
            if(days[i]){
                time.add(i+1);
            }
        }
        int[] time_ = new int[time.size()];
        for(int i=0; i<time_.length; i++){
            time_[i] = time.get(i);
        }

        return time_;
    }

    @Override
    public MissionAlarmRemindTimeBean clone() {
        try {
            return (MissionAlarmRemindTimeBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
