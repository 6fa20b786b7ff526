/*
 * Event whose only payload is the fromWhere string.
 */
package com.raldevio.shop.events

class PMFeedbackEvent(val fromWhere: String)
