package com.seltanex.soltefen.repository.server.model;

/**
 * The weather where and when a moment was taken: the description and the weather code.
 */
public class Weather {
    public String text;
    public int code;

    @Override
    public String toString() {
        return "Weather{text='" + text + "', code=" + code + '}';
    }
}
