/*
 * Empty abstract class with no members, usable only as a base type.
 */
package com.seltanex.soltefen.views.shop.photoalbum.preview;

public abstract class CurlPage {
}
