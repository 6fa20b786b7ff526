package com.soltefen.sentinel.dao;

/**
 * The statistics server's answer to "app/active": the app or channel that brought this install
 * (from_app), null when it doesn't know.
 */
public class AppActiveDao {

    public String from_app;
}
