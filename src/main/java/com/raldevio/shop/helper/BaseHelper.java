/*
 * Declares an empty abstract base class with no members of its own.
 */
package com.raldevio.shop.helper;

public abstract class BaseHelper {
}
