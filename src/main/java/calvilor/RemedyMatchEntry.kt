package calvilor

/** The name the use cases and the settings-backed store give a stored remedy match. */
typealias RemedyMatchEntry = RemedyMatchEntryEntity
