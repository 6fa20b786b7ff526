/*
 * Empty abstract base type with no members or behavior.
 */
package com.seltanex.soltefen.views.shop.photoalbum.preview;

public abstract class PreviewBaseAlt {
}
