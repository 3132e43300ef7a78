package datetime

import org.threeten.bp.ZonedDateTime

/** A point in time with its zone, as the stores and the cloud receipts keep it. */
typealias DateTime = ZonedDateTime
