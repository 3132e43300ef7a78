/*
 * Holds the state of a redeem-code screen. submitCode looks the entered code up among the remote
 * settings' redeem codes and publishes through state either the matched code or an error flag.
 * dismissError clears only that flag. Back navigation is sent on events as the default deep link.
 */
package com.lanvolio.app.ui.redeem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.events.EventChannel
import app.events.EventChannels
import com.lanvolio.app.service.RemoteSettingsStore
import deeplink.DeepLinkHandler
import datetime.DateTime
import datetime.parseDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.text.ParseException
import java.util.Locale
import logging.Logger2

class RedeemViewModel(private val remoteSettings: RemoteSettingsStore) : ViewModel() {
    data class RedeemState(
        val showErrorMessage: Boolean = false,
        val redeemCode: RedeemCode? = null,
    )

    private val mutableState = MutableLiveData<RedeemState>()
    val state = mutableState as LiveData<RedeemState>

    val events: EventChannel<DeepLinkHandler> = EventChannels.create()

    init {
        /**
         * Seeds the LiveData so that observers start from a no-error state and dismissError always
         * has a value to copy.
         */
        mutableState.value = RedeemState()
    }

    fun navigateBack() {
        events.send(DeepLinkHandler.Default)
    }

    fun findMatchingCode(
        codeProvided: String,
        redeemCodes: List<RedeemCode>?
    ): RedeemCode? {
        // Matching is exact and case-sensitive. If codes repeat, only the first one in the list is
        // checked, and a null list gives null.
        val redeemCode = redeemCodes?.firstOrNull { it.code == codeProvided } ?: return null
        val dateStringFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.UK)

        val validTo = redeemCode.validTo

        // A code without an end date is always valid
        if (validTo.isNullOrEmpty()) return redeemCode

        // Once an end date is set, a start date is required too. The code counts only while now is
        // strictly after validFrom and strictly before validTo, both parsed as yyyy-MM-dd
        // HH:mm:ss, so at exactly the start time it is rejected.
        return try {
            val validFrom = redeemCode.validFrom
            val date = parseDateTime(validFrom ?: return null, dateStringFormatter)
            val dateTo = parseDateTime(redeemCode.validTo ?: return null, dateStringFormatter)
            val now = DateTime.now()

            redeemCode.takeIf { now.isAfter(date) && now.isBefore(dateTo) }
        } catch (e: ParseException) {
            Logger2.tag("RedeemViewModel").error(e.toString())

            null
        }
    }

    fun submitCode(code: String) {
        val validCode = findMatchingCode(code, remoteSettings.redeemCodes)

        // A valid submit clears any earlier error, and a failed submit drops any code matched
        // before.
        mutableState.value = validCode?.let {
            RedeemState(showErrorMessage = false, redeemCode = it)
        } ?: RedeemState(showErrorMessage = true)
    }

    fun dismissError() {
        mutableState.value = state.value?.copy(showErrorMessage = false)
    }

    companion object
}
