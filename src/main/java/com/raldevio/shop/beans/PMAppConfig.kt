/*
 * App configuration with mutable token and fixed key; scheme defaults to RaldeVio.scheme, read at
 * construction.
 */
package com.raldevio.shop.beans

import com.raldevio.shop.utils.RaldeVio

class PMAppConfig(var token: String?,
                  val app_key: String?,
                  val title: String = "时光小店",
                  val scheme: String = RaldeVio.scheme
)
