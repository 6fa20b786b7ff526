package serialization

import bs.SerializerFactory
import fs.BooleanArraySerializer
import fs.BooleanSerializer
import fs.ByteArraySerializer
import fs.ByteSerializer
import fs.CharArraySerializer
import fs.CharSerializer
import fs.ContextualSerializer
import fs.DoubleArraySerializer
import fs.DoubleSerializer
import fs.DurationSerializer
import fs.FloatArraySerializer
import fs.FloatSerializer
import fs.IntArraySerializer
import fs.IntSerializer
import fs.LinkedHashMapSerializer
import fs.ListSerializer
import fs.LongArraySerializer
import fs.LongSerializer
import fs.MapEntrySerializer
import fs.MapSerializer
import fs.NullableSerializer
import fs.ShortArraySerializer
import fs.ShortSerializer
import fs.StringBuilderSerializer
import fs.StringSerializer
import fs.TripleSerializer
import fs.UByteArraySerializer
import fs.UByteSerializer
import fs.UIntArraySerializer
import fs.UIntSerializer
import fs.ULongArraySerializer
import fs.ULongSerializer
import fs.UShortArraySerializer
import fs.UShortSerializer
import fs.UnitSerializer
import fs.UuidSerializer
import kotlin.time.Duration
import kotlin.uuid.Uuid
import kp.KClass
import po.ApiClient
import po.AppLogger
import po.BorderModifiers
import po.GlHandles

/**
 * Returns IntSerializer itself and never reads the receiver. The companion only lets callers write
 * Int.intSerializer().
 */
public fun Int.Companion.intSerializer(): SerializerFactory = IntSerializer

public fun Long.Companion.longSerializer(): SerializerFactory = LongSerializer

public fun Short.Companion.shortSerializer(): SerializerFactory = ShortSerializer

public fun String.Companion.stringSerializer(): SerializerFactory = StringSerializer

/**
 * The receiver is unused, so Duration.durationSerializer() and a direct DurationSerializer
 * reference give the same value.
 */
public fun Duration.Companion.durationSerializer(): SerializerFactory = DurationSerializer

public fun Uuid.Companion.uuidSerializer(): SerializerFactory = UuidSerializer

/**
 * Returns UByteSerializer. The BorderModifiers companion is not read, so this serializer's choice
 * comes only from this function body.
 */
public fun BorderModifiers.Companion.uByteSerializer(): SerializerFactory =
  UByteSerializer

/**
 * Returns UIntSerializer. The GlHandles companion receiver is not read.
 */
public fun GlHandles.Companion.uIntSerializer(): SerializerFactory = UIntSerializer

/**
 * Returns ULongSerializer. The ApiClient companion receiver is not read.
 */
public fun ApiClient.Companion.uLongSerializer(): SerializerFactory = ULongSerializer

/**
 * Returns UShortSerializer. The AppLogger companion receiver is not read.
 */
public fun AppLogger.Companion.uShortSerializer(): SerializerFactory = UShortSerializer

/**
 * Creates a [ContextualSerializer] for the specified [kClass] with the given [elementSerializer].
 */
public fun contextualSerializer(kClass: KClass<*>, elementSerializer: SerializerFactory): SerializerFactory =
  ContextualSerializer(kClass, elementSerializer)

/**
 * Creates a [SerializerFactory] for `kotlin.ByteArray`.
 */
public fun byteArraySerializer(): SerializerFactory = ByteArraySerializer

/**
 * Creates a [SerializerFactory] for `kotlin.CharArray`.
 */
public fun charArraySerializer(): SerializerFactory = CharArraySerializer

/**
 * Creates a [SerializerFactory] for `kotlin.DoubleArray`.
 */
public fun doubleArraySerializer(): SerializerFactory = DoubleArraySerializer

/**
 * Creates a [SerializerFactory] for `kotlin.FloatArray`.
 */
public fun floatArraySerializer(): SerializerFactory = FloatArraySerializer

/**
 * Creates a [SerializerFactory] for `kotlin.IntArray`.
 */
public fun intArraySerializer(): SerializerFactory = IntArraySerializer

/**
 * Creates a [SerializerFactory] for `kotlin.LongArray`.
 */
public fun longArraySerializer(): SerializerFactory = LongArraySerializer

/**
 * Creates a [SerializerFactory] for [List].
 */
public fun listSerializer(elementSerializer: SerializerFactory): SerializerFactory =
  ListSerializer(elementSerializer)

/**
 * Creates a [SerializerFactory] for `kotlin.ShortArray`.
 */
public fun shortArraySerializer(): SerializerFactory = ShortArraySerializer

/**
 * Creates a [SerializerFactory] for [Map.Entry].
 */
public fun mapEntrySerializer(
  keySerializer: SerializerFactory,
  valueSerializer: SerializerFactory
): SerializerFactory = MapEntrySerializer(keySerializer, valueSerializer)

/**
 * Creates a [SerializerFactory] for [Map].
 */
public fun mapSerializer(keySerializer: SerializerFactory, valueSerializer: SerializerFactory): SerializerFactory =
  MapSerializer(keySerializer, valueSerializer)

/**
 * Creates a [SerializerFactory] for [StringBuilder].
 */
public fun stringBuilderSerializer(): SerializerFactory = StringBuilderSerializer

/**
 * Creates a [SerializerFactory] for [LinkedHashMap].
 */
public fun linkedHashMapSerializer(
  keySerializer: SerializerFactory,
  valueSerializer: SerializerFactory
): SerializerFactory = LinkedHashMapSerializer(keySerializer, valueSerializer)

/**
 * Creates a [SerializerFactory] for `kotlin.BooleanArray`.
 */
public fun booleanArraySerializer(): SerializerFactory = BooleanArraySerializer

/**
 * Returns a [SerializerFactory] for [Triple].
 */
public fun tripleSerializer(
  aSerializer: SerializerFactory,
  bSerializer: SerializerFactory,
  cSerializer: SerializerFactory
): SerializerFactory = TripleSerializer(aSerializer, bSerializer, cSerializer)

/**
 * Creates a [SerializerFactory] for `kotlin.UByteArray`.
 */
public fun uByteArraySerializer(): SerializerFactory = UByteArraySerializer

/**
 * Creates a [SerializerFactory] for `kotlin.UIntArray`.
 */
public fun uIntArraySerializer(): SerializerFactory = UIntArraySerializer

/**
 * Creates a [SerializerFactory] for `kotlin.ULongArray`.
 */
public fun uLongArraySerializer(): SerializerFactory = ULongArraySerializer

/**
 * Creates a [SerializerFactory] for `kotlin.UShortArray`.
 */
public fun uShortArraySerializer(): SerializerFactory = UShortArraySerializer

/**
 * Returns this serializer if its descriptor is already nullable, otherwise wraps it in a [NullableSerializer].
 */
public fun SerializerFactory.nullableSerializer(): SerializerFactory = when {
  // A descriptor that is already nullable is returned unchanged. Calling this twice therefore
  // gives one NullableSerializer layer, not a wrapper around a wrapper.
  this.descriptor.isNullable -> this
  else -> NullableSerializer(this)
}

/**
 * Extends the Unit object itself rather than a companion, so the call is Unit.unitSerializer().
 */
public fun Unit.unitSerializer(): SerializerFactory = UnitSerializer

public fun Boolean.Companion.booleanSerializer(): SerializerFactory = BooleanSerializer

public fun Byte.Companion.byteSerializer(): SerializerFactory = ByteSerializer

public fun Char.Companion.charSerializer(): SerializerFactory = CharSerializer

public fun Double.Companion.doubleSerializer(): SerializerFactory = DoubleSerializer

public fun Float.Companion.floatSerializer(): SerializerFactory = FloatSerializer
