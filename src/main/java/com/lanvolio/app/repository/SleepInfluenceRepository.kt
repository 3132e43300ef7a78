package com.lanvolio.app.repository

import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.data.SleepInfluenceIcon
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.usecase.SleepInfluenceHelper

/**
 * Repository for [SleepInfluence] data
 */
class SleepInfluenceRepository(
    private val dbsContainer: DbsContainer,
    private val fillFilterSleepInfluencesUseCase: SleepInfluenceHelper,
    private val settings: AppSettings
) : DbOperationRunner {

    /**
     * The DAO is resolved once, when the repository is built.
     */
    private val dao = dbsContainer.realDbs.sleepInfluenceDao

    /**
     * A getter, so each access calls observeChanges() again.
     */
    val countInvalidator get() = dao.observeChanges()

    /**
     * The used ids are read from settings on every call, so this always reflects the current
     * selection.
     */
    suspend fun getUsedFactors(): List<SleepInfluence> =
            runDbOperation { getFactorsByIds(settings.getUsedFactorIds()) }

    suspend fun getUsedRemedies(): List<SleepInfluence> =
            runDbOperation { getRemediesByIds(settings.getUsedRemedyIds()) }

    suspend fun deleteCustomFactorsAndRemedies(): Int = runDbOperation { dao.deleteCustomFactorsAndRemedies() }

    /**
     * load() runs inside runDbOperation, so the DAO read gets the same main-thread check as the
     * filtering.
     */
    suspend fun <T : SleepInfluence> fillAndFilter(load: () -> List<T>) =
            runDbOperation { fillFilterSleepInfluencesUseCase.filterInfluences(load()) }

    /**
     * Get all sleep factors and remedies mapped by id
     *
     * @return ids mapped to sleep factors and remedies
     */
    /** Emits after each write to the influences (adding or deleting one changes their count). */
    fun observeCount() = dao.observeChanges()

    suspend fun getAll(): Map<String, SleepInfluence> = buildMap {
        // Remedies go in first, so a factor with the same id replaces the remedy. Entries with a
        // null id are left out.
        getRemedies().forEach { this[it.id ?: return@forEach] = it }
        getFactors().forEach { this[it.id ?: return@forEach] = it }

        // Added last, so this entry always replaces any stored influence with the "snore_gym" id.
        this["snore_gym"] = createGalvoNiaInfluence()
    }

    /** Get all generic (not custom) sleep factors **/
    suspend fun getFactors(): List<SleepInfluence> = fillAndFilter { fetchFactors() }

    private fun fetchFactors(): List<SleepInfluence> = dao.getFactors()

    /** Get all generic sleep remedies **/
    suspend fun getRemedies(): List<SleepInfluence> = fillAndFilter { fetchRemedies() }

    private fun fetchRemedies(): List<SleepInfluence> = dao.getRemedies()

    /** Get all custom sleep factors **/
    suspend fun getCustomFactors(): List<SleepInfluence> = fillAndFilter { fetchCustomFactors() }

    private fun fetchCustomFactors(): List<SleepInfluence> = dao.getEnabledFactors()

    /** Get all custom sleep remedies **/
    suspend fun getCustomRemedies(): List<SleepInfluence> = fillAndFilter { fetchCustomRemedies() }

    private fun fetchCustomRemedies(): List<SleepInfluence> = dao.getEnabledRemedies()

    /**
     * Get the given sleep factors from DB
     *
     * @param nonCustomFactorIds to be selected by IDs
     * @return sleep factors with given IDs
     */
    suspend fun getFactorsByIds(nonCustomFactorIds: Collection<String>): List<SleepInfluence> =
            fillAndFilter { fetchFactorsByIds(nonCustomFactorIds) }

    private fun fetchFactorsByIds(nonCustomFactorIds: Collection<String>): List<SleepInfluence> =
            dao.getFactorsByIds(nonCustomFactorIds)

    /**
     * Get the given sleep remedies from DB
     *
     * @param nonCustomRemedyIds to be selected by IDs
     * @return sleep remedies with given IDs
     */
    suspend fun getRemediesByIds(nonCustomRemedyIds: Collection<String>): List<SleepInfluence> =
            fillAndFilter { fetchRemediesByIds(nonCustomRemedyIds) }

    private fun fetchRemediesByIds(nonCustomRemedyIds: Collection<String>): List<SleepInfluence> =
            dao.getRemediesByIds(nonCustomRemedyIds)

    companion object {

        // Built on each call, so callers never share one mutable instance.
        private fun createGalvoNiaInfluence() = SleepInfluence()
            .apply {
                id = "snore_gym"
                enabled = true
                title = "GalvoNia"
                icon = SleepInfluenceIcon.GALVONIA_OUTLINE
            }
    }
}
