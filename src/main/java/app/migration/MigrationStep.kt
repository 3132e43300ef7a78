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
    val isRequired: Boolean get() = false
    val isSkippable: Boolean get() = false
}
