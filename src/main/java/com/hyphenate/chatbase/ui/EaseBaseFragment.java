package com.hyphenate.chatbase.ui;

import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

/**
 * easeui fragment base class
 * 
 */
public abstract class EaseBaseFragment extends FragmentBase {
}
