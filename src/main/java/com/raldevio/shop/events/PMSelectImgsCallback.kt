/*
 * Event that pairs a fromWhere string with an array of PMPhoto objects.
 */
package com.raldevio.shop.events

import com.raldevio.shop.beans.PMPhoto

class PMSelectImgsCallback(val fromWhere: String, val images: Array<PMPhoto>)
