/*
 * Reports whether the active network has Wi-Fi, cellular or Ethernet transport, and returns false
 * when there is no active network or no capabilities for it. It reads the network state only, not
 * whether the internet can actually be reached.
 */
package com.raldevio.shop.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class PMNetworkUtils {
    companion object {
        fun isNetworkAvailable(): Boolean {
            val app = RaldeVio.getApplication()
            val connectivityManager =
                app?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork =
                connectivityManager.activeNetwork
                    ?: return false
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(activeNetwork)
                    ?: return false
            // A network whose only transport is another kind, such as Bluetooth, counts as
            // unavailable.
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        }
    }
}
