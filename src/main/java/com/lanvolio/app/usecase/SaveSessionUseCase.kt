package com.lanvolio.app.usecase

import android.content.Context
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.util.AppVersion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.storage.AudioFileName

class SaveSessionUseCase(private val context: Context, private val sessionRepository: SessionRepository) {
    /**
     * Saves the session and returns it
     */
    suspend fun save(session: Session2) = withContext(Dispatchers.IO) {
        // A missing name is filled from the local start time; a name already set is kept as it is.
        if (session.sessionName == null) {
            session.sessionName = AudioFileName.formatTimestamp(session.startCalendar)
        }
        // Build 0 counts as unset, so the running app's version code is written only then and
        // never overwrites a set build.
        if (session.build == 0) {
            session.build = AppVersion.getVersionCode(context)
        }
        sessionRepository.upsertUpdating(session)

        session
    }

    /**
     * Retrieves and updates a session from the database given its id.
     *
     * @param id The id of the session to be updated.
     * @param transform A function to apply transformations to the session.
     * @return The updated session after the operation completes.
     */
    suspend fun update(id: Long, transform: (Session2) -> Session2): Session2 = withContext(Dispatchers.IO) {
        val session = sessionRepository.requireSessionById(id)

        val updatedSession = transform(session)
        // Going through save applies the same name and build defaults to whatever the transform
        // returns, and that result is what gets stored.
        save(updatedSession)
    }
}
