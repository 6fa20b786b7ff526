/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

public class RichHeaderViewHolder {
}
