/*
 * Specializes the value-and-units serializer for Weight measurements, such as kg or lbs.
 */
package app.serialization

import com.lanvolio.app.service.setting.Weight

internal object WeightUnitsSerializer : UnitsSerializer<Weight>()
