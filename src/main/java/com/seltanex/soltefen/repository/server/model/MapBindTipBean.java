package com.seltanex.soltefen.repository.server.model;

/**
 * The server's answer to whether the home map should show its tip about binding a watch or other
 * device. The app only needs to know the answer arrived; it carries no fields it reads.
 */
public class MapBindTipBean {
}
