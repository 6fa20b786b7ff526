/*
 * Message object that wraps a single BabyCount, set once in the constructor.
 */
package com.seltanex.soltefen.views.home.list.beans.eventbus;

import com.seltanex.soltefen.models.BabyCount;

public class HomeListSetBabyCountEvent {
    public BabyCount babyCount;
    public HomeListSetBabyCountEvent(BabyCount babyCount){
        this.babyCount = babyCount;
    }
}
