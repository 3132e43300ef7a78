/*
 * Turns JSON strings of remote settings into typed lists or a map, and turns two of those list
 * types back into JSON. Each parse method follows the same path. An empty string returns an empty
 * result at once; otherwise the text is decoded through the injected provider's shared Json
 * instance inside runCatching. On a decode failure, the raw input is logged and the caller gets an
 * empty collection instead of an exception, so malformed input looks the same as an empty setting.
 * The two serialize methods use the same Json instance but catch nothing.
 */
package com.lanvolio.app.service

import com.lanvolio.app.service.setting.BlockingOptions
import com.lanvolio.app.service.setting.CentralLink
import com.lanvolio.app.service.setting.InsightPromotion
import com.lanvolio.app.service.setting.PromotionProduct
import com.lanvolio.app.service.setting.RemedyParameter
import com.lanvolio.app.service.setting.SubscriptionOptions
import com.lanvolio.app.ui.redeem.RedeemCode
import app.serialization.JsonProvider

/**
 * All decoding and encoding go through jsonBridge.json, so its configuration decides which inputs
 * fail here and fall back to empty results.
 */
class RemoteSettingsJsonParser(private val jsonBridge: JsonProvider) {
    companion object

    fun parseBlockingOptions(json: String): List<BlockingOptions> {
        // Only the exact empty string skips decoding and logging; a blank string such as " " still
        // reaches the decoder, fails and is logged.
        if (json.isEmpty()) return emptyList()

        // runCatching catches any Throwable from decoding: for example, the text "{}" is not a
        // list, so it throws here and ends as an empty list at the return.
        val res = kotlin.runCatching {
            jsonBridge.json.run {
                decodeFromString<List<BlockingOptions>>(json)
            }
        }
        // The log message embeds the whole json text, so a large payload produces an equally large
        // log entry.
        res.onFailure { error ->
            // Fall back to stdout if the logger itself fails
            kotlin.runCatching {
                AppLogger.logErrorWithMessage("RemoteSettingsJsonBridge", "Unable to parse json: $json", error)
            }.onFailure { println(error) }
        }
        // Gives the decoded list on success and the empty list after any failure, never null.
        return res.getOrDefault(emptyList())
    }

    fun parseCentralLinks(json: String): Map<String, List<CentralLink>> {
        if (json.isEmpty()) return mapOf()

        val res = kotlin.runCatching {
            jsonBridge.json.run {
                // Expects a JSON object whose values are arrays; a top-level array such as "[]"
                // fails to decode and yields an empty map.
                decodeFromString<Map<String, List<CentralLink>>>(json)
            }
        }
        res.onFailure { error ->
            kotlin.runCatching {
                AppLogger.logErrorWithMessage("RemoteSettingsJsonBridge", "Unable to parse json: $json", error)
            }.onFailure { println(error) }
        }
        return res.getOrDefault(emptyMap())
    }

    fun parseInsightPromotions(json: String): List<InsightPromotion> {
        if (json.isEmpty()) return emptyList()

        val res = kotlin.runCatching {
            jsonBridge.json.run {
                decodeFromString<List<InsightPromotion>>(json)
            }
        }
        res.onFailure { error ->
            kotlin.runCatching {
                AppLogger.logErrorWithMessage("RemoteSettingsJsonBridge", "Unable to parse json: $json", error)
            }.onFailure { println(error) }
        }

        return res.getOrDefault(emptyList())
    }

    fun parsePromotionProducts(json: String): List<PromotionProduct> {
        if (json.isEmpty()) return emptyList()

        val res = kotlin.runCatching {
            jsonBridge.json.run {
                decodeFromString<List<PromotionProduct>>(json)
            }
        }
        res.onFailure { error ->
            kotlin.runCatching {
                AppLogger.logErrorWithMessage("RemoteSettingsJsonBridge", "Unable to parse json: $json", error)
            }.onFailure { println(error) }
        }

        return res.getOrDefault(emptyList())
    }

    fun parseRedeemCodes(json: String): List<RedeemCode> {
        if (json.isEmpty()) return emptyList()

        val res = kotlin.runCatching {
            jsonBridge.json.run {
                decodeFromString<List<RedeemCode>>(json)
            }
        }
        res.onFailure { error ->
            kotlin.runCatching {
                AppLogger.logErrorWithMessage("RemoteSettingsJsonBridge", "Unable to parse json: $json", error)
            }.onFailure { println(error) }
        }

        return res.getOrDefault(emptyList())
    }

    fun parseRemedyParameters(json: String): List<RemedyParameter> {
        if (json.isEmpty()) return emptyList()

        val res = kotlin.runCatching {
            jsonBridge.json.run {
                decodeFromString<List<RemedyParameter>>(json)
            }
        }
        res.onFailure { error ->
            kotlin.runCatching {
                AppLogger.logErrorWithMessage("RemoteSettingsJsonBridge", "Unable to parse json: $json", error)
            }.onFailure { println(error) }
        }

        return res.getOrDefault(emptyList())
    }

    fun parseSubscriptionOptions(json: String): List<SubscriptionOptions> {
        if (json.isEmpty()) return emptyList()

        val res = kotlin.runCatching {
            jsonBridge.json.run {
                decodeFromString<List<SubscriptionOptions>>(json)
            }
        }
        res.onFailure { error ->
            kotlin.runCatching {
                AppLogger.logErrorWithMessage("RemoteSettingsJsonBridge", "Unable to parse json: $json", error)
            }.onFailure { println(error) }
        }

        return res.getOrDefault(emptyList())
    }

    /**
     * Not wrapped in runCatching, so an exception from encodeToString reaches the caller; the
     * output can be read back with parseInsightPromotions.
     */
    fun serializeInsightPromotions(list: List<InsightPromotion>): String {
        return jsonBridge.json.run {
            encodeToString(list)
        }
    }

    /**
     * Pairs with parsePromotionProducts in the same way, and likewise lets encoding exceptions
     * propagate.
     */
    fun serializePromotionProducts(list: List<PromotionProduct>): String {
        return jsonBridge.json.run {
            encodeToString(list)
        }
    }
}
