/*
 * Member-less interface that the page mesh hands to CoverBitmap.render.
 */
package com.seltanex.soltefen.views.shop.photoalbum.preview;

public interface PageContext {
}
