/*
 * Alarm sounds, each with a title string, an image and a source that is either a raw resource
 * bundled in the app or a remote mp3 named by file.
 */
package com.lanvolio.app.service.setting

import kotlinx.serialization.Serializable
import app.resources4.DrawableIds
import app.resources4.RawResIds
import app.resources4.StringRes

/**
 * Encoded and decoded through the custom AlarmSoundSerializer instead of the default enum
 * serializer.
 */
@Serializable(with = AlarmSoundSerializer::class)
enum class AlarmSound(val titleId: Int, val imageId: Int, val source: SoundSource) {
    SNOWFLAKES(StringRes.Ph, DrawableIds.w4, SoundSource.BundledSound(RawResIds.d)),
    BELLS(StringRes.Ai, DrawableIds.y4, SoundSource.BundledSound(RawResIds.a)),
    TIME(StringRes.ij, DrawableIds.r4, SoundSource.BundledSound(RawResIds.e)),
    MORNING_BREEZE(StringRes.X9, DrawableIds.t4, SoundSource.BundledSound(RawResIds.c)),
    JAZZ(StringRes.t8, DrawableIds.s4, SoundSource.BundledSound(RawResIds.b)),
    /**
     * Entries from here on carry only a file name, not a packaged resource.
     */
    EARLY_LIGHT(StringRes.U, DrawableIds.o4, SoundSource.RemoteSound("earlyLight.mp3")),
    ENERGY_ORB(StringRes.V, DrawableIds.p4, SoundSource.RemoteSound("energyOrb.mp3")),
    FLOATING_BIRD(StringRes.W, DrawableIds.q4, SoundSource.RemoteSound("floating.mp3")),
    MORNING_GLOW(StringRes.X, DrawableIds.u4, SoundSource.RemoteSound("morningGlow.mp3")),
    RAINDRIFT(StringRes.Y, DrawableIds.v4, SoundSource.RemoteSound("raindriftPiano.mp3")),
    SUNWAVE(StringRes.Z, DrawableIds.x4, SoundSource.RemoteSound("sunwave.mp3")),
    TWINKLES(StringRes.b0, DrawableIds.z4, SoundSource.RemoteSound("twinkles.mp3")),
}
