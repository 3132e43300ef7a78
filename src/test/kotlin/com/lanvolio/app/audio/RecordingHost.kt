package com.lanvolio.app.audio

import android.app.Application
import android.content.Intent
import android.os.BatteryManager
import org.robolectric.shadows.ShadowAudioRecord
import kotlin.math.PI
import kotlin.math.sin
import kotlin.random.Random

/** What a night's recording needs of the host: a microphone that hears a snorer, a charged battery, the audio service. */
object RecordingHost {

    /**
     * A snorer: every 4 s a 1-second 110 Hz buzz with harmonics, over faint noise (16-bit PCM). With [emptyFirstRead],
     * each new microphone's first read comes back empty, as some devices' do.
     */
    fun feedSnoring(emptyFirstRead: Boolean = false) {
        val noise = Random(7)
        val started = mutableSetOf<Any>()
        ShadowAudioRecord.setSourceProvider { record ->
            val rate = record.sampleRate.takeIf { it > 0 } ?: 16000
            var n = 0L
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                    if (emptyFirstRead && started.add(record)) return 0
                    for (i in 0 until sizeInBytes / 2) {
                        val t = n.toDouble() / rate
                        val buzz = if (t % 4 < 1) (1..5).sumOf { h -> sin(2 * PI * 110 * h * t) / h } * 0.2 else 0.0
                        val v = ((buzz + (noise.nextDouble() - 0.5) * 0.002) * 32767).toInt()
                        audioData[offsetInBytes + 2 * i] = v.toByte()
                        audioData[offsetInBytes + 2 * i + 1] = (v shr 8).toByte()
                        n++
                    }
                    return sizeInBytes / 2 * 2
                }
            }
        }
    }

    /** A charged battery: the recording stops a session when the level is unknown. */
    fun chargedBattery(app: Application) {
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 100)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC))
    }

    /**
     * Android's audio service answers the active recording configurations with a list; Robolectric's answers null,
     * on which AudioRecord.getActiveRecordingConfiguration() throws. The host is given what Android gives.
     */
    fun activeRecordingsAnswerAList() {
        val monitor = Class.forName("android.media.AudioRecordingMonitorImpl")
        val service = monitor.getDeclaredMethod("getService").apply { isAccessible = true }.invoke(null)
        val type = Class.forName("android.media.IAudioService")
        val answer = java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            if (method.name == "getActiveRecordingConfigurations") ArrayList<Any>() else method.invoke(service, *(args ?: arrayOf()))
        }
        monitor.getDeclaredField("sService").apply { isAccessible = true }.set(null, answer)
    }
}
