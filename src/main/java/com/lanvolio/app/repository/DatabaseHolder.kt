/*
 * Holds an optional database; closeDatabase calls notifyChanged on its session DAO and yields null
 * when db is null.
 */
package com.lanvolio.app.repository

class DatabaseHolder(
    val db: DatabaseRepository?,
) {
    fun closeDatabase(): Unit? = db?.sessionDao?.notifyChanged()
}
