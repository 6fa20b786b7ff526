/*
 * Empty abstract base type for timeline items, declaring no members.
 */
package com.seltanex.soltefen.views.pig2019.timeline;

public abstract class BaseTimelineItem {
}
