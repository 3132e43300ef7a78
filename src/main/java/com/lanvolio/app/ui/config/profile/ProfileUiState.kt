/*
 * Observable state holder for the profile screen. Every field is a private Compose mutableStateOf,
 * so a composable that reads a value through its getter recomposes when the matching setter
 * changes it. The fields are the profile, name, email, subtitle, the open picker and an optional
 * insights dialog.
 */
package com.lanvolio.app.ui.config.profile

import androidx.compose.runtime.mutableStateOf
import com.lanvolio.app.model.UserProfile
import app.widget.AlertDialog2

class ProfileUiState {
    /**
     * Which picker is currently shown; NONE means no picker, and it is the initial value.
     */
    enum class Picker {
        NONE,
        HEIGHT,
        WEIGHT,
        AGE,
        SEX,
        NAME,
        SLEEPING_POSITION,
        NASAL_BLOCKAGE,
        DRY_MOUTH,
        TIREDNESS
    }

    /**
     * Null until setUserProfile is called.
     */
    private val userProfile = mutableStateOf<UserProfile?>(null)

    private val name = mutableStateOf("")

    private val email = mutableStateOf("")

    private val subtitle = mutableStateOf("")

    private val picker = mutableStateOf(Picker.NONE)

    /**
     * Null until setInsights supplies an AlertDialog2.
     */
    private val insights = mutableStateOf<AlertDialog2?>(null)

    fun getName(): String {
        return name.value
    }

    fun getInsights(): AlertDialog2? {
        return insights.value
    }

    fun getEmail(): String {
        return email.value
    }

    fun getUserProfile(): UserProfile? {
        return userProfile.value
    }

    fun getPicker(): Picker {
        return picker.value
    }

    fun getSubtitle(): String {
        return subtitle.value
    }

    /**
     * mutableStateOf uses structural equality by default, so setting a value equal to the current
     * one triggers no recomposition.
     */
    fun setName(value: String) {
        name.value = value
    }

    fun setInsights(value: AlertDialog2?) {
        insights.value = value
    }

    fun setEmail(value: String) {
        email.value = value
    }

    fun setUserProfile(value: UserProfile?) {
        userProfile.value = value
    }

    fun setPicker(value: Picker) {
        picker.value = value
    }

    fun setSubtitle(value: String) {
        subtitle.value = value
    }
}
