package bytes

import vr.ByteData

object ByteDataFactory{
    /**
     * Wraps the given array via ByteData.wrap; nothing else is done here.
     */
    fun fromBytes(array: ByteArray): ByteData {
        return ByteData.wrap(array)
    }
}
