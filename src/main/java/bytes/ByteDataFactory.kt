package bytes

import java.nio.ByteBuffer

object ByteDataFactory{
    /**
     * Wraps the given array via ByteBuffer.wrap; nothing else is done here.
     */
    fun fromBytes(array: ByteArray): ByteBuffer {
        return ByteBuffer.wrap(array)
    }
}
