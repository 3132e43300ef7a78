package com.lanvolio.app.util

/**
 * Gives the id that stands for this user on this install.
 */
interface UserIdProvider {
    fun getUserId(): String
}
