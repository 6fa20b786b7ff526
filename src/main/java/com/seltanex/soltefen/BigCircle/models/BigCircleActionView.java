/*
 * Plain holder for an action's title, uri and open_in value.
 */
package com.seltanex.soltefen.BigCircle.models;

public class BigCircleActionView {
    public String title;
    public String uri;
    public String open_in;
}
