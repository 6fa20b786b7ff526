/*
 * Shared helpers for the task screens: a static SoundPool with two preloaded clips, and a
 * formatter that turns a reminder date into a display label. Both clips start loading when the
 * class is first initialized, using the application instance as context. Because loading is
 * asynchronous, playTabSwitchSound retries once if the first play fails. getMissionTime compares
 * the reminder against the current time, first by year difference and then by day of year.
 */
package com.seltanex.soltefen.views.im.views.mission;

import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.annotation.Nullable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class MissionHelper {

    /**
     * At most 3 streams play at once, on the music stream.
     */
    public static SoundPool soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

    /**
     * load returns an id right away, but a play call with it only succeeds once the sound has
     * finished loading.
     */
    private static int missionSoundId = soundPool.load(SolteFenApplication.getInstance(), R.raw.sound_mission, 1);
    private static int tabSwitchSoundId = soundPool.load(SolteFenApplication.getInstance(), R.raw.tab_switch, 1);

    public static void playSound(){
        // Full volume on both channels, priority 0, no looping, normal rate; unlike the tab switch
        // sound, a failed play is not retried.
        soundPool.play(missionSoundId, 1, 1, 0, 0, 1);
    }

    public static void playTabSwitchSound() {
        // play returns 0 when it fails, for example while the clip is still loading; one retry is
        // posted to the UI thread after 200 ms, and the retry's result is not checked.
        if(soundPool.play(tabSwitchSoundId, 1, 1, 0, 0, 1) == 0){
            ThreadHelper.postUIThreadDelayed(()->soundPool.play(tabSwitchSoundId, 1, 1, 0, 0, 1), 200, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * rules:
     * 1. no reminded time, return "";
     * 2. reminded time is today, return today's label followed by the time;
     * 3. reminded time is another day of this year, return month and day followed by the time;
     * 4. reminded time is in another year, return the year and month and day without the time.
     */
    public static String getMissionTime(@Nullable Date remindedDate){
        if(remindedDate == null){
            return "";
        }

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(new Date());

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(remindedDate);

        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // A difference of 0 adds no prefix, and 1 adds the next-year label. Any other value,
        // including a negative one for a past year, falls to default, which formats the reminder's
        // own year.
        int dairyYear = calendar.get(Calendar.YEAR) - nowCalendar.get(Calendar.YEAR);
        String yearStr = "";
        switch (dairyYear){
            case 0:
                break;
            case 1:
                yearStr = Global.getString(R.string.mission_setting_date_next_year);
                break;
            default:
                yearStr = Global.getString(R.string.age_guide_5, calendar.get(Calendar.YEAR));
                break;
        }

        // Calendar.MONTH is 0-based and is used directly as the index into the month-name array.
        String monthDayStr = Global.getString(R.string.date_format0, Global.getStringArray(R.array.arraymonthsl)[month], String.valueOf(day));
        // The pattern's leading space and 24-hour HH give text like " 09:05".
        CharSequence time = DateFormat.format(" HH:mm", remindedDate);

        String timeStr = time.toString();
        if(TextUtils.isEmpty(yearStr)){
            // Only reached within the same year. A difference of 0 swaps the month/day text for
            // the today label; a reminder for tomorrow gives 1 and keeps the month/day.
            int differDay = calendar.get(Calendar.DAY_OF_YEAR) - nowCalendar.get(Calendar.DAY_OF_YEAR);
            if(differDay == 0){
                monthDayStr = ResourceUtils.getString(R.string.nav_today);
            }
        }else{
            // In any other year the time is dropped, and with it the separator added below.
            timeStr = "";
        }

        // The separator is inserted only when time text remains.
        return yearStr + monthDayStr + (TextUtils.isEmpty(timeStr) ? "" : Global.getString(R.string.douhao)) + timeStr;
    }
}
