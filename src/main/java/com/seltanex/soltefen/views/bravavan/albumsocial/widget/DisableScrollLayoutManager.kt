/*
 * A horizontal, non-reversed LinearLayoutManager that adds no behaviour of its own.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class DisableScrollLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false)
