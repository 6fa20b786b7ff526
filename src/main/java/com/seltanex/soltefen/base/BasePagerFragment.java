package com.seltanex.soltefen.base;

/**
 * The pager page base under its earlier name; it is {@link BasePagerFragmentV2}.
 */
public abstract class BasePagerFragment extends BasePagerFragmentV2 {
}
