/*
 * Provides a hashed DRM device id, a permission check for the caller or this app, and hex encoding
 * of bytes.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaDrm
import android.os.Build
import java.security.MessageDigest
import java.util.UUID

/**
 * SHA-256 hex hash of the Widevine device unique id, or null when it can't be read.
 */
val deviceDrmId: String?
    get() {
        var mediaDrm: MediaDrm? = null
        return try {
            // Widevine DRM scheme UUID
            mediaDrm = MediaDrm(UUID(-1301668207276963122L, -6645017420763422227L))
            val deviceIdBytes = mediaDrm.getPropertyByteArray("deviceUniqueId")
            val messageDigest = MessageDigest.getInstance("SHA-256")
            messageDigest.update(deviceIdBytes)
            val bytesHash = messageDigest.digest()
            bytesHash.hexString()
        } catch (e: Exception) {
            null
        } finally {
            // Releases the MediaDrm if it was created, even after a failure; if construction
            // failed, it is still null and nothing runs.
            mediaDrm.let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it?.release() else it?.release() }
        }
    }

fun Context.hasPermission(permission: String) =
    checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

/**
 * Each byte becomes two lowercase hex digits, for example 0x0A gives "0a", so a SHA-256 digest
 * yields 64 characters.
 */
fun ByteArray.hexString() = joinToString("") { "%02x".format(it) }
