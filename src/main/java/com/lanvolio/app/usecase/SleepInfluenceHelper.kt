/*
 * Prepares sleep influences for display: system influences get localized text and template
 * attributes, each influence is flagged with how strongly it matches the user's matched remedies,
 * and the list is then filtered. Filtering drops partner products not offered in the user's
 * country and influences hidden for new users. filterInfluences changes the passed objects in
 * place before filtering, so even dropped items come back localized and flagged. mapId converts
 * snake_case influence ids to the identifiers used by remote remedy parameters.
 */
package com.lanvolio.app.usecase

import android.content.Context
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.data.SystemSleepInfluence
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.RemoteSettingsStore
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItemType
import com.lanvolio.domain.features.calvilor.MatchType
import java.util.Locale

class SleepInfluenceHelper(
    private val context: Context,
    private val settings: AppSettings,
    private val remoteSettings: RemoteSettingsStore,
) {

  fun localize(sleepInfluence: SleepInfluence): SleepInfluence {
    // Custom influences keep their own text and attributes; only system ones are overwritten from
    // their template.
    if (!sleepInfluence.custom) {
      sleepInfluence.apply {
        // id must be non-null and its uppercase form must name a SystemSleepInfluence constant,
        // e.g. "heavy_meal" becomes HEAVY_MEAL; otherwise valueOf throws. Locale.ENGLISH keeps the
        // uppercasing the same on every device locale.
        val template = SystemSleepInfluence.valueOf(id!!.uppercase(Locale.ENGLISH))
        title = context.getString(template.titleResId)
        shortDescription = context.getString(template.shortDescriptionResId)
        longDescription = context.getString(template.longDescriptionResId)
        imageResId = template.imageResId
        partnerProduct = template.partnerProduct
        hideForNewUsers = template.hideForNewUsers
        analyticsId = template.analyticsId
      }
    }
    return sleepInfluence
  }

  fun <T : SleepInfluence> filterInfluences(sleepInfluences: List<T>): List<T> {
    // Localizing first matters: partnerProduct and hideForNewUsers, read by the filters below,
    // come from the template for system influences.
    sleepInfluences.forEach { influence ->
      localize(influence)
      val localInfluenceMatch =
          RemedyMatcherItemType.getMatchTypeBySleepInfluenceId(
              settings.matchedRemedies,
              influence.id,
          )
      // Any other match result leaves both flags as they already were.
      when (localInfluenceMatch) {
        MatchType.STRONG -> {
          influence.isMatchIntermediate = false
          influence.isMatchStrong = true
        }
        MatchType.INTERMEDIATE -> {
          influence.isMatchStrong = false
          influence.isMatchIntermediate = true
        }
        MatchType.NONE -> {
          influence.isMatchStrong = false
          influence.isMatchIntermediate = false
        }
        else -> {}
      }
    }

    // May be null only if no influence is a partner product, since it is dereferenced just for
    // those. Countries are a comma-separated list, e.g. "GB,US", and any listed country matches.
    val parameters = remoteSettings.getRemedyParameters()
    // A partner product is kept only if some parameter's identifier equals mapId(id) and its
    // trimmed country list contains the user's country code. For example, "anti_snore_pillow" is
    // looked up as "snorePillow". A null country list counts as no match.
    return sleepInfluences
        .filter { influence ->
          if (!influence.partnerProduct) {
            return@filter true
          }

          // Only if partner product, check if it's applicable for this country.
          return@filter parameters!!.any { param ->
            param.identifier == mapId(influence.id!!) &&
                param.countries?.split(",")?.map { it.trim() }
                    ?.contains(settings.getUserCountryCode()) ?: false
          }
        }
        .filter { influence -> !influence.hideForNewUsers }
  }

  companion object {
    /**
     * Entries whose value equals their key, and "theravent", whose value is null, change nothing,
     * because mapId falls back to the original id.
     */
    val idMap =
        mapOf(
            "dehydrated" to "dehydrated",
            "worked_out" to "workedOut",
            "not_my_bed" to "notMyBed",
            "sick" to "sick",
            "caffeine" to "caffeine",
            "sedatives" to "sedatives",
            "heavy_meal" to "heavyMeal",
            "bath" to "bath",
            "shower" to "shower",
            "smoking" to "smoking",
            "exhaustion" to "exhaustion",
            "blocked_nose" to "blockedNose",
            "alcohol" to "alcohol",
            "fasting" to "fasting",
            "none_factor" to "noneFactor",
            "position" to "positionalTherapy",
            "tongue_retainer" to "tongueRetainer",
            "surgery" to "surgery",
            "anti_snore_pillow" to "snorePillow",
            "chin_strap" to "chinStrap",
            "cpap" to "cpap",
            "humidifier" to "humidifier",
            "mouthpiece" to "mouthpiece",
            "air_purifier" to "airPurifier",
            "allergy_relief" to "allergyRelief",
            "nasal_dilator" to "nasalDilator",
            "nasal_strip" to "nasalStrip",
            "nasal_spray" to "nasalSpray",
            "neti_pot" to "netiPot",
            "side_sleeping" to "sideSleeping",
            "theravent" to null,
            "throat_spray" to "throatSpray",
            "wedge_pillow" to "wedgePillow",
            "zquiet" to "zquiet",
            "smart_nora" to "smartNora",
            "snore_rx" to "snoreRx",
            "snooor" to "snooor",
            "none_remedy" to "noneRemedy",
        )

    // Falls back to the given id when no mapping exists.
    @JvmStatic
    fun mapId(influenceId: String?): String? {
      // An unknown id, a null id or a null mapping returns the input, so "theravent" stays
      // "theravent".
      return idMap[influenceId] ?: influenceId
    }
  }
}
