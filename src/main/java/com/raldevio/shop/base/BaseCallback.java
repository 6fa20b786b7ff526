/*
 * Empty abstract base class: it can be subclassed but never instantiated directly.
 */
package com.raldevio.shop.base;

public abstract class BaseCallback {
}
