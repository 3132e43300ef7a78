/*
 * Runs the breathing DAO calls inside runDbOperation. getAll reads from whichever container entry
 * the selector picks, while the other methods always use realDbs.
 */
package com.lanvolio.app.repository

import app.sessiondetail.model.SessionBreathing

class SessionBreathingRepository(
    private val dbsContainer: DbsContainer
) : DbOperationRunner {
    private val sessionDao = dbsContainer.realDbs.sessionBreathingDao

    suspend fun getAll(selector: DbsContainer.Selector) = runDbOperation {
        dbsContainer.select(selector).sessionBreathingDao.getAll()
    }

    suspend fun getBySessionIdOrNull(sessionId: Long) = runDbOperation {
        sessionDao.getBySessionId(sessionId)
    }

    suspend fun upsertOrDelete(
        data: SessionBreathing?,
        sessionId: Long,
        notifyChange: Boolean = true
    ) = runDbOperation {
        // A null value deletes the session's stored breathing entry instead of writing one.
        if (data != null) {
            sessionDao.upsert(data, notifyChange)
        } else {
            sessionDao.deleteBySessionId(sessionId, notifyChange)
        }
    }
}
