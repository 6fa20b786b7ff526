/*
 * Wrapper that nests one media payload under a field named medium.
 */
package com.seltanex.soltefen.server.model;

public class BigCircleMediaBeanBaseServerBean {

    public BigCircleMediaBeanBaseServerBeanSub medium;
}
