package com.seltanex.soltefen.views.VideoSpace.dataModel.eventbus;

/**
 * Posted when a monthly VIP plan was turned into a yearly one, so VIP screens refresh.
 */
public class VIPM2YAutoFixEvent {
}
