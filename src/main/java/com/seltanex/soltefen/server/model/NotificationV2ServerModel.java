/*
 * Plain data holder of a notification list plus next and next_since values.
 */
package com.seltanex.soltefen.server.model;

import java.util.List;

public class NotificationV2ServerModel {

    public List<NotificationV2Model> list;
    public boolean next;
    public long next_since;
}
