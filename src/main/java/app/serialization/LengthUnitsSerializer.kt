/*
 * Specializes the value-and-units serializer for Length measurements, such as cm or in.
 */
package app.serialization

import com.lanvolio.app.service.setting.Length

internal object LengthUnitsSerializer : UnitsSerializer<Length>()
