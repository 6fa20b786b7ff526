package com.seltanex.soltefen.repository.server.model;

/**
 * The web page that shows a print book's details (e.g. the baby's timeline book).
 */
public class PrintDetailURL {
    public String url;
}
