/*
 * Message object that wraps a single Baby, set once in its constructor.
 */
package com.seltanex.soltefen.views.home.list.beans.eventbus;

import com.seltanex.soltefen.models.Baby;

public class HomeListSetBabyEvent {
    public Baby baby;
    public HomeListSetBabyEvent(Baby baby){
        this.baby = baby;
    }
}
