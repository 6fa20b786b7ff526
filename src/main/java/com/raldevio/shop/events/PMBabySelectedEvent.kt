/*
 * Event object that carries the selected PMBaby to whoever receives it.
 */
package com.raldevio.shop.events

import com.raldevio.shop.beans.PMBaby

class PMBabySelectedEvent(val baby: PMBaby)
