/*
 * Wraps a single Baby value in a model of its own.
 */
package com.seltanex.soltefen.BigCircle.models;

import com.seltanex.soltefen.models.Baby;

public class CircleFeedWithBabyModel{
	public Baby baby;
}
