package app.migration

/**
 * A suspendable data migration step.
 */
interface MigrationStep : suspend () -> Unit {

    /**
     * Version of this migration.
     */
    val version: Int

    /**
     * Both flags default to false unless a step overrides them.
     */
    fun isRequired(): Boolean = false
    val isSkippable: Boolean get() = false

    /** A step that a newer build ran and this build may leave in place: by default a skippable one. */
    fun isDowngradeCompatible(): Boolean = isSkippable
}
