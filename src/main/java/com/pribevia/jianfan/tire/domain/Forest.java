/*
 * A SmartForest whose parameter per word is a String array; getWord returns a Word, and get
 * delegates to getBranch.
 */
package com.pribevia.jianfan.tire.domain;

import lang.chinese.convert.words.Word;

/**
 * A flavor of SmartForest with String array parameters.
 */
public class Forest extends SmartForest<String[]> {
    public static final long serialVersionUID = -4616310486272978650L;

    /**
     * Same value as getParam, typed as String[].
     */
    public String[] getParams() {
        return getParam();
    }

    public Forest() {
    }

    public Forest(char c, int status, String[] param) {
        super(c, status, param);
    }

    @Override
    public Word getWord(String str) {
        return getWord(str.toCharArray());
    }

    @Override
    public Word getWord(char[] cs) {
        return new Word(this, cs);
    }

    @Override
    public SmartForest<String[]> get(char c) {
        // The lookup is the same binarySearch or direct index used by SmartForest.getBranch.
        return getBranch(c);
    }

    @Override
    public SmartForest<String[]> getBranch(char str) {
        return super.getBranch(str);
    }
}
