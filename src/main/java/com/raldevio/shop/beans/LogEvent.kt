/*
 * Holds an event name, key list and value; setters are private and all start null.
 */
package com.raldevio.shop.beans

import java.util.ArrayList

class LogEvent {
    var name: String? = null
        private set

    var keys: ArrayList<String>? = null
        private set

    var value: LogEventValue? = null
        private set

}
