package com.seltanex.soltefen.moment.listener;

import com.seltanex.soltefen.models.NEvents;

import java.util.List;

/**
 * Told when a request for all online events of one baby (without the events of other babies) has
 * finished: whether it succeeded, and the events it brought.
 */
public interface OnlyRequestBabyDataListener {

    void onlyRequestBabyDataDone(boolean isSuccess, List<NEvents> events);
}
