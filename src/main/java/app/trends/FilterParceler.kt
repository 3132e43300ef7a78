/*
 * Writes a TrendsFilter into an Android Parcel and reads it back, field by field in a fixed order:
 * remedies, factors, rest ratings, date range, weight range, then the includeNoWeightSessions
 * byte. Each nullable field is preceded by a presence byte, 1 for present and 0 for null. Maps and
 * sets begin with an Int count, and keys and weights begin with a discriminator byte. readFilter
 * must mirror writeFilter exactly, because a change to any order or tag on one side only would
 * misread every later field.
 */
package app.trends

import android.os.Parcel
import app.trends.TrendsFilter.FilterKey.FactorKey
import app.trends.TrendsFilter.FilterKey.RemedyKey
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.ui.trends2.FilterEnabledState
import org.threeten.bp.LocalDate

object FilterParceler {
  /**
   * Kotlin evaluates the named arguments in the order written, which is what keeps these reads in
   * step with writeFilter.
   */
  fun readFilter(parcel: Parcel): TrendsFilter =
      TrendsFilter(
          remedies = if (parcel.readByte().toInt() == 0) null else parcel.readRemedyMap(),
          factors = if (parcel.readByte().toInt() == 0) null else parcel.readFactorMap(),
          restRatings = if (parcel.readByte().toInt() == 0) null else parcel.readIntSet(),
          dateRange = if (parcel.readByte().toInt() == 0) null else parcel.readDateRange(),
          weightRange = if (parcel.readByte().toInt() == 0) null else parcel.readWeightRange(),
          includeNoWeightSessions = parcel.readByte().toInt() == 1,
      )

  /**
   * LinkedHashMap keeps the written entry order, and a repeated key would overwrite the earlier
   * one. States travel as enum ordinals, so reordering FilterEnabledState changes what a stored
   * number means, and an out-of-range index throws.
   */
  fun Parcel.readRemedyMap(): Map<RemedyKey, FilterEnabledState> {
    val size = readInt()
    return LinkedHashMap<RemedyKey, FilterEnabledState>(size).apply {
      repeat(size) { put(readRemedyKey(), FilterEnabledState.entries[readInt()]) }
    }
  }

  fun Parcel.readRemedyKey(): RemedyKey =
      when (readByte().toInt()) {
        // A null string read here becomes an empty id through orEmpty.
        0 -> RemedyKey.TaggedRemedyKey(readString().orEmpty())
        1 -> RemedyKey.NoneRemedyKey
        2 -> RemedyKey.GalvoNiaRemedyKey
        else -> error("Unknown TagKey.Remedy discriminator")
      }

  fun Parcel.readFactorMap(): Map<FactorKey, FilterEnabledState> {
    val size = readInt()
    return LinkedHashMap<FactorKey, FilterEnabledState>(size).apply {
      repeat(size) { put(readFactorKey(), FilterEnabledState.entries[readInt()]) }
    }
  }

  fun Parcel.readFactorKey(): FactorKey =
      when (readByte().toInt()) {
        0 -> FactorKey.TaggedFactorKey(readString().orEmpty())
        1 -> FactorKey.NoneFactorKey
        else -> error("Unknown TagKey.Factor discriminator")
      }

  fun Parcel.readIntSet(): Set<Int> {
    val size = readInt()
    // The count read first presizes the set, and LinkedHashSet keeps the written order.
    return LinkedHashSet<Int>(size).apply { repeat(size) { add(readInt()) } }
  }

  /**
   * Each date is stored as a Long epoch day, start first and then end.
   */
  fun Parcel.readDateRange(): ClosedRange<LocalDate> =
      LocalDate.ofEpochDay(readLong())!!..LocalDate.ofEpochDay(readLong())!!

  fun Parcel.readWeightRange(): TrendsFilter.WeightRange =
      TrendsFilter.WeightRange(min = readWeight(), max = readWeight())

  /**
   * Tag 0 means kilograms and 1 means pounds, each followed by a Float value. Any other tag throws
   * IllegalStateException.
   */
  fun Parcel.readWeight(): Weight =
      when (readByte().toInt()) {
        0 -> Weight.KG(readFloat())
        1 -> Weight.LBS(readFloat())
        else -> error("Unknown Weight discriminator")
      }

  /**
   * Each let block ends in a write call that returns Unit, which is non-null, so the elvis branch
   * writes 0 only when the field itself is null.
   */
  fun writeFilter(parcel: Parcel, filter: TrendsFilter) {
    filter.remedies?.let {
      parcel.writeByte(1)
      parcel.writeRemedyMap(it)
    } ?: parcel.writeByte(0)

    filter.factors?.let {
      parcel.writeByte(1)
      parcel.writeFactorMap(it)
    } ?: parcel.writeByte(0)

    filter.restRatings?.let {
      parcel.writeByte(1)
      parcel.writeIntSet(it)
    } ?: parcel.writeByte(0)

    filter.dateRange?.let {
      parcel.writeByte(1)
      parcel.writeDateRange(it)
    } ?: parcel.writeByte(0)

    filter.weightRange?.let {
      parcel.writeByte(1)
      parcel.writeWeightRange(it)
    } ?: parcel.writeByte(0)

    // Read back as true only when the byte equals 1.
    parcel.writeByte(if (filter.includeNoWeightSessions) 1 else 0)
  }

  fun Parcel.writeRemedyMap(map: Map<RemedyKey, FilterEnabledState>) {
    writeInt(map.size)
    map.forEach { (key, value) ->
      writeRemedyKey(key)
      // The ordinal is written, matching the entries[readInt()] lookup in the readers.
      writeInt(value.ordinal)
    }
  }

  fun Parcel.writeRemedyKey(key: RemedyKey) {
    when (key) {
      is RemedyKey.TaggedRemedyKey -> {
        writeByte(0)
        // Tag 0 is followed by the id string, while tags 1 and 2 carry no payload.
        writeString(key.id)
      }
      RemedyKey.NoneRemedyKey -> {
        writeByte(1)
      }
      RemedyKey.GalvoNiaRemedyKey -> {
        writeByte(2)
      }
    }
  }

  fun Parcel.writeFactorMap(map: Map<FactorKey, FilterEnabledState>) {
    writeInt(map.size)
    map.forEach { (key, value) ->
      writeFactorKey(key)
      writeInt(value.ordinal)
    }
  }

  fun Parcel.writeFactorKey(key: FactorKey) {
    when (key) {
      is FactorKey.TaggedFactorKey -> {
        writeByte(0)
        writeString(key.id)
      }
      // Tag 1 carries no payload, matching readFactorKey.
      FactorKey.NoneFactorKey -> writeByte(1)
    }
  }

  fun Parcel.writeIntSet(set: Set<Int>) {
    writeInt(set.size)
    set.forEach { writeInt(it) }
  }

  fun Parcel.writeDateRange(range: ClosedRange<LocalDate>) {
    // Epoch days round-trip exactly through LocalDate.ofEpochDay in readDateRange.
    writeLong(range.start.toEpochDay())
    writeLong(range.endInclusive.toEpochDay())
  }

  fun Parcel.writeWeightRange(range: TrendsFilter.WeightRange) {
    writeWeight(range.min)
    writeWeight(range.max)
  }

  /**
   * Minimum is written before maximum, and the tags 0 and 1 must match readWeight.
   */
  fun Parcel.writeWeight(w: Weight) {
    when (w) {
      is Weight.KG -> {
        writeByte(0)
        writeFloat(w.value)
      }
      is Weight.LBS -> {
        writeByte(1)
        writeFloat(w.value)
      }
    }
  }
}
