/*
 * Sorts EventsQueue items newest upload time first. Ties are broken only for the same baby on the
 * same day, with header-type entries placed first.
 */
package com.seltanex.soltefen.models;

import com.seltanex.soltefen.helper.DateHelper;

import java.util.Comparator;

public class EventQueueCompare implements Comparator<EventsQueue> {


    //左边比右边新就返回-1

    @Override
    public int compare(EventsQueue eventsQueue1, EventsQueue eventsQueue2)
    {
        int iRet = 0;

        // Descending order: with times 500 and 300, the first queue returns -1 and sorts before
        // the second.
        if (eventsQueue1.getNewestUploadTime() > eventsQueue2.getNewestUploadTime())
        {
            iRet = -1;
        }
        else if(eventsQueue1.getNewestUploadTime() == eventsQueue2.getNewestUploadTime())
        {
            iRet = 0;
        }
        else
        {
            iRet = 1;
        }

        // Queues with equal times but a different baby or day stay tied at 0, as do two headers or
        // two non-headers.
        if(iRet==0)
        {
            if(eventsQueue1.getBabyId()==eventsQueue2.getBabyId() && DateHelper.compareByYMD(eventsQueue1.getTakenAt(), eventsQueue2.getTakenAt()))
            {
                //header类型排在前面
                if (eventsQueue1.isQueueTypeHeader() && !eventsQueue2.isQueueTypeHeader())
                {
                    iRet = -1;
                }
                else if(eventsQueue2.isQueueTypeHeader() && !eventsQueue1.isQueueTypeHeader())
                {
                    iRet = 1;
                }
            }
        }

        return iRet;
    }
}
