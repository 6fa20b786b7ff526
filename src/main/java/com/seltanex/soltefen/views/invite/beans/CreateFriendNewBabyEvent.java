/*
 * Event carrying a baby's numeric id, set once when constructed.
 */
package com.seltanex.soltefen.views.invite.beans;

public class CreateFriendNewBabyEvent
{
    public long babyId;

    public CreateFriendNewBabyEvent(long id)
    {
        babyId = id;
    }
}
