package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonPrimitive

/**
 * Lenient decoder for ESPN numeric fields that may carry either a JSON number or a JSON string.
 *
 * Accepts both forms, parsing the primitive's content via [String.toDoubleOrNull]; returns null on
 * JSON null or unparseable strings instead of throwing.
 */
internal object EspnLenientDoubleSerializer : KSerializer<Double?> {
    private val primitiveSerializer = JsonPrimitive.serializer()

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EspnLenientDouble", PrimitiveKind.DOUBLE)

    override fun deserialize(decoder: Decoder): Double? {
        // The null mark is only peeked here; decodeNull must consume it before returning.
        if (!decoder.decodeNotNullMark()) {
            decoder.decodeNull()
            return null
        }
        // Numbers and strings both decode as a JsonPrimitive; its content is parsed the same way either way.
        val element = decoder.decodeSerializableValue(primitiveSerializer)
        // A number 3.5 and a string "3.5" both give 3.5; text that isn't a number gives null
        // instead of throwing.
        return element.content.toDoubleOrNull()
    }

    override fun serialize(encoder: Encoder, value: Double?) {
        // This always writes a JSON number, so a value read from a string is written back as a
        // number.
        if (value == null) encoder.encodeNull() else encoder.encodeDouble(value)
    }
}
