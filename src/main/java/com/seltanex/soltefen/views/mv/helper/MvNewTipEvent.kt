package com.seltanex.soltefen.views.mv.helper

/**
 * mv_new_tips,extinguished,Used to refresh
 */
class MvNewTipEvent
