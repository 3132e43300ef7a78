/*
 * Stores session data for DataStore as UTF-8 JSON text, and supplies a newly generated session as
 * the default when nothing is stored yet.
 */
package com.google.firebase.sessions

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.json.Json
import sessions.SessionGenerator

/** Reads and writes [SessionData] as JSON. */
class SessionDataSerializer(private val sessionGenerator: SessionGenerator) : Serializer<SessionData> {
    override suspend fun readFrom(input: InputStream): SessionData = try {
        Json.decodeFromString<SessionData>(input.readBytes().decodeToString())
    } catch (serialization: Exception) {
        // Any decode failure, such as malformed JSON or a missing field, is rethrown as
        // CorruptionException so DataStore's corruption handling can take over.
        throw CorruptionException("Cannot parse session data", serialization)
    }

    override suspend fun writeTo(t: SessionData, output: OutputStream) {
        output.write(Json.encodeToString(SessionData.serializer(), t).encodeToByteArray())
    }

    // A fresh session is generated each time the default value is requested.
    override val defaultValue: SessionData
        get() = SessionData(sessionGenerator.generate(null))
}
