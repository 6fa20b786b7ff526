/*
 * Declares an empty public class with no fields or methods.
 */
package com.soltefen.thcommon.media;

public class CCCMedia {
}
