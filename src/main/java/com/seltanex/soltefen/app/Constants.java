/*
 * Declares an empty abstract class with no constants or members.
 */
package com.seltanex.soltefen.app;

public abstract class Constants {}
