package com.seltanex.soltefen.views.im.expression.bean;

import java.util.List;

/**
 * The chat stickers the server offers, grouped into tabs, with the version the client sends back
 * to ask only for a newer set. Cached as JSON together with the time it was saved.
 */
public class ExpressionBean {
    public String version;
    public List<ExpressionGroupModel> list;
    /** When this copy was cached, in milliseconds. */
    public long saveCacheTime;
}
