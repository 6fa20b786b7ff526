package com.seltanex.soltefen.base.adapter;

/**
 * The item click listener of screens that list through a {@link CommonAdapter}; the same call as
 * {@link CommonItemClickListener}, under the name those screens implement.
 */
public interface OnItemClickListener2 extends CommonItemClickListener {
}
