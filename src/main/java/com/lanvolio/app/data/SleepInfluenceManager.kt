/*
 * Creates, reads, changes and deletes sleep influences, which are factors and remedies, through
 * dbHelper. Creating, update and delete notify dbChangeListener with the id, while save and
 * setEnabled only write. List getters query the database on every access and pass the rows through
 * fillFilter. Lookups by id go to the repository through withMainIfNeeded with a four-thread
 * dispatcher. It also builds the GalvoNia entries, which are never stored here.
 */
package com.lanvolio.app.data

import com.lanvolio.app.data.Entity.DataSource
import com.lanvolio.app.repository.SleepInfluenceRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.usecase.SleepInfluenceHelper
import com.lanvolio.app.util.withMainIfNeeded
import app.snore.models.DbChangeListener
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher

class SleepInfluenceManager(
    private val dbHelper: SnoreDatabaseHelper,
    private val settings: AppSettings,
    private val dbChangeListener: DbChangeListener,
    private val fillFilter: SleepInfluenceHelper,
    private val sleepInfluenceRepository: SleepInfluenceRepository,
) {

    /**
     * Only the two by-id lookups use this dispatcher, and this class never closes it.
     */
    private val executor =
        Executors.newFixedThreadPool(4).asCoroutineDispatcher()

    /**
     * A new custom influence gets a random UUID id, is enabled, has no icon and carries the
     * initials as its abbreviation. The row is inserted before the listener hears of its id.
     */
    fun createCustomInfluence(name: String, isRemedy: Boolean, customIconInitials: String?): SleepInfluence {
        val s = SleepInfluence(DataSource.TRANSIENT).apply {
            if (isRemedy) {
                type = SleepInfluenceType.REMEDY.type
            } else {
                type = SleepInfluenceType.FACTOR.type
            }
            id = generateId()
            title = name
            custom = true
            enabled = true
            icon = null
            abbreviation = customIconInitials
        }
        dbHelper.insertOrReplaceSleepInfluence(s)
        dbChangeListener.onInfluenceSaved(s.id)
        return s
    }

    /**
     * Same as the custom path but with a chosen icon and no abbreviation.
     */
    fun createFactor(name: String, icon: SleepInfluenceIcon): SleepInfluence {
        val s = SleepInfluence(DataSource.TRANSIENT).apply {
            id = generateId()
            title = name
            custom = true
            enabled = true
            this.icon = icon
            type = SleepInfluenceType.FACTOR.type
        }
        dbHelper.insertOrReplaceSleepInfluence(s)
        dbChangeListener.onInfluenceSaved(s.id)
        return s
    }

    fun createRemedy(name: String, icon: SleepInfluenceIcon): SleepInfluence {
        val s = SleepInfluence(DataSource.TRANSIENT).apply {
            id = generateId()
            title = name
            custom = true
            enabled = true
            this.icon = icon
            type = SleepInfluenceType.REMEDY.type
        }
        dbHelper.insertOrReplaceSleepInfluence(s)
        dbChangeListener.onInfluenceSaved(s.id)
        return s
    }

    /**
     * Unlike the create, update and delete methods, this writes without notifying
     * dbChangeListener.
     */
    fun save(sleepInfluence: SleepInfluence) {
        dbHelper.insertOrReplaceSleepInfluence(sleepInfluence)
    }

    private fun applyFillFilter(remedies: MutableList<SleepInfluence>) =
        fillFilter.filterInfluences(remedies)

    /**
     * filledFactors and allFactors run the same query, getFactors(false), and the remedy pair does
     * the same with getRemedies(false).
     */
    val filledFactors: List<SleepInfluence>
        get() = applyFillFilter(dbHelper.getFactors(false))
    val filledRemedies: List<SleepInfluence>
        get() = applyFillFilter(
            dbHelper.getRemedies(false)
        )
    val customFactors: List<SleepInfluence>
        get() = applyFillFilter(
            dbHelper.getFactors(true)
        )
    val customRemedies: List<SleepInfluence>
        get() = applyFillFilter(
            dbHelper.getRemedies(true)
        )
    val allFactors: List<SleepInfluence>
        get() = applyFillFilter(
            dbHelper.getFactors(false)
        )

    /**
     * Unlike the list getters, these results are not passed through fillFilter.
     */
    fun getFactorsById(ids: Collection<String>): List<SleepInfluence> =
        withMainIfNeeded(executor) { sleepInfluenceRepository.getFactorsByIds(ids) }

    val allRemedies: List<SleepInfluence>
        get() = applyFillFilter(
            dbHelper.getRemedies(false)
        )

    fun getRemediesById(ids: Collection<String>): List<SleepInfluence> =
        withMainIfNeeded(executor) { sleepInfluenceRepository.getRemediesByIds(ids) }

    /**
     * A null id short-circuits without a query, and a found row is passed through
     * fillFilter.localize.
     */
    fun getById(id: String?): SleepInfluence? =
        if (id == null) null else dbHelper.getSleepInfluence(id)?.let { fillFilter.localize(it) }

    /**
     * Returns null when the auto-sync setting is off or the count is 0, because that return leaves
     * the whole function from inside apply. Counts of 1 and 2 pick their own icons, and every
     * other count, including negative ones, picks GALVONIA_3.
     */
    fun createGalvoNiaInfluence(galvoNiaCount: Int): SleepInfluence? =
        if (settings.galvoNiaAutoSyncWorkout) {
            SleepInfluence().apply {
                id = "snore_gym"
                enabled = true
                title = "GalvoNia"
                icon = when (galvoNiaCount) {
                    0 -> {
                        return null
                    }

                    1 -> {
                        SleepInfluenceIcon.GALVONIA_1
                    }

                    2 -> {
                        SleepInfluenceIcon.GALVONIA_2
                    }

                    else -> {
                        SleepInfluenceIcon.GALVONIA_3
                    }
                }
            }
        } else {
            null
        }

    /**
     * Built fresh on each call with the outline icon and never persisted.
     */
    fun createGalvoNiaOutline(): SleepInfluence =
        SleepInfluence().apply {
            // Same fixed id as createGalvoNiaInfluence.
            id = "snore_gym"
            enabled = true
            title = "GalvoNia"
            icon = SleepInfluenceIcon.GALVONIA_OUTLINE
        }

    /**
     * Both sets reread the used ids from settings and query the repository on every access.
     */
    val selectedFactors: Set<SleepInfluence>
        get() = this.getFactorsById(settings.getUsedFactorIds()).toSet()
    val selectedRemedies: Set<SleepInfluence>
        get() = this.getRemediesById(settings.getUsedRemedyIds()).toSet()

    fun generateId(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Any id, including null, is forwarded to both the database and the listener.
     */
    fun delete(id: String?) {
        dbHelper.deleteCustomSleepInfluence(id)
        dbChangeListener.onInfluenceDeleted(id)
    }

    /**
     * Mutates the caller's object before saving, and no listener is notified.
     */
    fun setEnabled(sleepInfluence: SleepInfluence, enabled: Boolean) {
        sleepInfluence.enabled = enabled
        dbHelper.saveSleepInfluence(sleepInfluence)
    }

    fun update(sleepInfluence: SleepInfluence) {
        dbHelper.saveSleepInfluence(sleepInfluence)
        dbChangeListener.onInfluenceSaved(sleepInfluence.id)
    }
}
