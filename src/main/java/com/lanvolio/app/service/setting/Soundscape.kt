/*
 * Enumerates the ambient sounds a user can pick. Each entry ties together a title string, an
 * image, a raw sound resource, a name reported to analytics and a premium flag. Entries hold only
 * constants and declare no methods, so callers read the @JvmField values directly; Java code also
 * sees them as plain fields.
 */
package com.lanvolio.app.service.setting

import app.resources4.DrawableIds
import app.resources4.RawResIds
import app.resources4.StringRes

/**
 * isPremiumItem defaults to true, so any entry that does not pass false is premium. Of the entries
 * shown, only OFF and STREAM pass false.
 */
enum class Soundscape constructor(@JvmField val titleId: Int,
                                  @JvmField val imageId: Int,
                                       @JvmField val soundId: Int,
                                  @JvmField val analyticsName: String,
                                  val isPremiumItem: Boolean = true) {
    /**
     * OFF is the only entry whose soundId is 0 rather than a RawResIds sound id.
     */
    OFF(
        titleId = StringRes.soundscape_none,
        imageId = DrawableIds.soundscape_image_none,
        soundId = 0,
        isPremiumItem = false,
        analyticsName = "none"
    ),
    /**
     * STREAM is the only entry that is both free and has a nonzero soundId.
     */
    STREAM(
        titleId = StringRes.soundscape_stream,
        imageId = DrawableIds.soundscape_image_stream,
        soundId = RawResIds.soundscape_sound_stream,
        isPremiumItem = false,
        analyticsName = "stream"
    ),
    FOREST(
        titleId = StringRes.soundscape_forest,
        imageId = DrawableIds.soundscape_image_forest,
        soundId = RawResIds.soundscape_sound_forest,
        analyticsName = "forest"
    ),
    WATERFALL(
        titleId = StringRes.soundscape_waterfall,
        imageId = DrawableIds.soundscape_image_waterfall,
        soundId = RawResIds.soundscape_sound_waterfall,
        analyticsName = "waterfall"
    ),
    RAIN(
        titleId = StringRes.soundscape_rain,
        imageId = DrawableIds.soundscape_image_rain,
        soundId = RawResIds.soundscape_sound_rain,
        analyticsName = "rain"
    ),
    LIGHT_RAIN(
        titleId = StringRes.soundscape_light_rain,
        imageId = DrawableIds.soundscape_image_light_rain,
        soundId = RawResIds.soundscape_sound_light_rain,
        analyticsName = "light_rain"
    ),
    THUNDERSTORM(
        titleId = StringRes.soundscape_thunderstorm,
        imageId = DrawableIds.soundscape_image_thunderstorm,
        soundId = RawResIds.soundscape_sound_thunderstorm,
        analyticsName = "thunderstorm"
    ),
    WAVES(
        titleId = StringRes.soundscape_waves,
        imageId = DrawableIds.soundscape_image_waves,
        soundId = RawResIds.soundscape_sound_waves,
        analyticsName = "waves"
    ),
    CAMPFIRE(
        titleId = StringRes.soundscape_campfire,
        imageId = DrawableIds.soundscape_image_campfire,
        soundId = RawResIds.soundscape_sound_campfire,
        analyticsName = "campfire"
    ),
    PINK_NOISE(
        titleId = StringRes.soundscape_pink_noise,
        imageId = DrawableIds.soundscape_image_pink_noise,
        soundId = RawResIds.soundscape_sound_pink_noise,
        analyticsName = "pink_noise"
    ),
    /**
     * The analyticsName here is "brownian_noise" rather than the lowercased constant name, so
     * analytics names cannot be derived from enum names and must be read from this field.
     */
    BROWN_NOISE(
        titleId = StringRes.soundscape_brown_noise,
        imageId = DrawableIds.soundscape_image_brown_noise,
        soundId = RawResIds.soundscape_sound_brown_noise,
        analyticsName = "brownian_noise"
    );
}
