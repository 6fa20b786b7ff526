/*
 * Returns -1 (DECODE_DONE) from every decodeElementIndex call, so a structure decoded through it
 * reads no fields. Its module registers no serializers.
 */
package app.savedstate

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

// Decoder that never yields an element.
object NoElementDecoder : AbstractDecoder() {
    override val serializersModule: SerializersModule = EmptySerializersModule()

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int = -1
}
