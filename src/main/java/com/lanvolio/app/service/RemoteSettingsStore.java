/*
 * Reads and writes remotely supplied configuration in a dedicated shared preferences file, using
 * built-in defaults when a key has never been stored. Most JSON values are stored as received and
 * parsed on each read through RemoteSettingsJsonParser. Insight promotions and promotion products
 * are instead parsed and re-serialized before storing. Build-dependent settings are matched
 * against the first install version from AppSettings by taking the entry with the highest build
 * number not above it. Country-dependent settings are narrowed to the user's country code.
 */
package com.lanvolio.app.service;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.lanvolio.app.service.setting.BlockingOptions;
import com.lanvolio.app.service.setting.CentralLink;
import com.lanvolio.app.service.setting.InsightPromotion;
import com.lanvolio.app.service.setting.PromotionProduct;
import com.lanvolio.app.service.setting.RemedyParameter;
import com.lanvolio.app.service.setting.SubscriptionOptions;
import com.lanvolio.app.service.setting.SubscriptionProductIds;
import com.lanvolio.app.ui.redeem.RedeemCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.serialization.JsonProvider;

/**
 * Stores remote settings in the "lanvolio-remote" shared preferences.
 */
public class RemoteSettingsStore extends BasePreferences {

    /**
     * Source of the first install version and user country code that build- and country-dependent
     * settings are matched against.
     */
    public final AppSettings deviceInfo;

    public final RemoteSettingsJsonParser parser;

    public RemoteSettingsStore(Context context, AppSettings deviceInfo, JsonProvider jsonProvider) {
        super(context);
        this.deviceInfo = deviceInfo;
        // Built here from the given JsonProvider; every JSON setting below is parsed or serialized
        // through it.
        this.parser = new RemoteSettingsJsonParser(jsonProvider);
    }

    public List<RedeemCode> getRedeemCodes() {
        // When no remote value has been saved, the built-in JSON list that follows is parsed
        // instead.
        String rawRedeemCodes = getPreferences().getString("redeem-code-values",
            "[{\"code\": \"SNORELABHALFPRICE\", \"sku\": \"12m_subscription12_halfprice\", "
                + "\"validFrom\": \"2023-05-09 00:00:00\", \"validTo\": \"2023-12-31 00:00:00\", "
                + "\"duration\": 12}, {\"code\": \"LANVOLIO2MONTH\", \"sku\": \"12m_subscription_offer2m\", "
                + "\"duration\": 12}]");
        return parser.parseRedeemCodes(rawRedeemCodes);
    }

    public List<RemedyParameter> getRemedyParameters() {
        // Unlike redeem codes, the fallback here is an empty string, so what the parser returns
        // for empty input decides the result on a fresh install.
        String rawParameters = getPreferences().getString("remedy-parameters", "");
        return parser.parseRemedyParameters(rawParameters);
    }

    public @NonNull
    String getRemedyParametersFile() {
        return getPreferences().getString("remedy-parameters-file", "");
    }

    public long getReviewRequestSessionCountFree() {
        // Falls back to 3 sessions for free users, and below to 7 for premium users, until the
        // matching setter stores a value.
        return getPreferences().getLong("review-request-session-count-free", 3);
    }

    public long getReviewRequestSessionCountPremium() {
        return getPreferences().getLong("review-request-session-count-premium", 7);
    }

    /**
     * Remote bind support for subscription ids.
     *
     * @return subscription options
     */
    public SubscriptionProductIds getSubscriptionProductIds() {
        String subscriptionIds = getPreferences().getString("subscription-options", "");
        // An empty string means no remote subscription options were saved, and the method goes
        // straight to the built-in default ids.
        if (!subscriptionIds.isEmpty()) {
            try {
                List<SubscriptionOptions> options = parser.parseSubscriptionOptions(subscriptionIds);
                // Picks the option set for this install's build; null means no entry has a build
                // number at or below it.
                SubscriptionProductIds productIds = selectSubscriptionProductIds(options);
                if (productIds != null) {
                    // A matched but invalid set is logged and the default is used, the same
                    // outcome as a parse failure caught below.
                    if (productIds.isValid()) {
                        return productIds;
                    } else {
                        timber.log.Timber.tag("RemoteSettings").e("Invalid product ids: " + subscriptionIds);
                    }
                }
            } catch (Exception ex) {
                // Any exception from parsing or selection is logged with the raw JSON and also
                // ends in the default ids.
                AppLogger.logErrorWithMessage("RemoteSettings", "Unable to parse subscription id from Json: " + subscriptionIds, ex);
            }
        }

        // Provide a default
        return new SubscriptionProductIds("12m_subscription12", "3m_subscription12", "1m_subscription12",
            "12m_subscription8", "3m_subscription8", "1m_subscription8",
            "12m_subscription12_7d", "3m_subscription12_7d", "1m_subscription12_7d");
    }

    public void setBlockingOptions(String value) {
        createEditor().putString("blocking-options", value).apply();
    }

    public void setCentralLinks(String value) {
        createEditor().putString("central-links", value).apply();
    }

    public void setInsightsPromotionsFile(String value) {
        createEditor().putString("insights-promotions-file", value).apply();
    }

    public void setInsightsPromotions(String value) {
        // Only promotions whose country list contains the user's country code remain; empty input
        // gives an empty list.
        List<InsightPromotion> promotions = filterInsightPromotions(value);

        // Select randomly each promo according to its 'coverage' attribute
        List<InsightPromotion> selectedPromotions = new ArrayList<>();
        // Each promotion gets one independent draw per save. Because nextFloat is in [0, 1), a
        // coverage of 0.25 keeps a promotion in about a quarter of saves, and a coverage of 1 or
        // more always keeps it.
        Random random = new Random();
        for (InsightPromotion promotion : promotions) {
            if (random.nextFloat() <= promotion.getCoverage()) {
                selectedPromotions.add(promotion);
            }
        }

        // The selection is fixed at save time: the stored JSON holds only the chosen subset, not
        // the remote input.
        String selectedJson = parser.serializeInsightPromotions(selectedPromotions);

        createEditor().putString("insights-promotions", selectedJson).apply();
    }

    public void setPromotionsProductsFile(String value) {
        createEditor().putString("promotions-products-file", value).apply();
    }

    public void setPromotionsProducts(String value) {
        // Parsed and re-serialized rather than stored verbatim, and written under the
        // promotions-products-json key.
        List<PromotionProduct> products = parsePromotionsProducts(value);

        String json = parser.serializePromotionProducts(new ArrayList<>(products));

        createEditor().putString("promotions-products-json", json).apply();
    }

    public void setRedeemCodeValues(String redeemCodes) {
        createEditor().putString("redeem-code-values", redeemCodes).apply();
    }

    public void setRemedyParametersFile(String remedyParametersFile) {
        createEditor().putString("remedy-parameters-file", remedyParametersFile).apply();
    }

    public void setRemedyParameters(String remedyParameters) {
        createEditor().putString("remedy-parameters", remedyParameters).apply();
    }

    public void setReviewRequestSessionCountFree(long countOfSessions) {
        createEditor().putLong("review-request-session-count-free", countOfSessions).apply();
    }

    public void setReviewRequestSessionCountPremium(long countOfSessions) {
        createEditor().putLong("review-request-session-count-premium", countOfSessions).apply();
    }

    public void setShowRecurringBilling(boolean value) {
        createEditor().putBoolean("show-recurring-billing", value).apply();
    }

    public void setSubscriptionOptions(String subscriptionOptions) {
        createEditor().putString("subscription-options", subscriptionOptions).apply();
        // The full JSON is also recorded as a breadcrumb, after the asynchronous write has been
        // queued.
        AppLogger.logBreadcrumb("RemoteSettings", "Saving subscription options: " + subscriptionOptions);
    }

    public void setAdStart(long adStart) {
        // commit writes synchronously on the calling thread, unlike apply elsewhere in this class;
        // its success result is ignored.
        createEditor().putLong("ad-start", adStart).commit();
    }

    public void setKeyCloudBackupHassleDayCount(long days) {
        createEditor().putLong("key-cloud-backup-hassle-day-count", days).commit();
    }

    public void setEventThreshold(float eventThreshold) {
        createEditor().putFloat("event-threshold", eventThreshold).commit();
    }

    public void setFreeSamples(long freeSamples) {
        createEditor().putLong("free-samples", freeSamples).commit();
    }

    public void setHistoryLimit(long historyLimit) {
        createEditor().putLong("history-limit", historyLimit).commit();
    }

    public void setFreeTrialNumSessions(long sessions) {
        createEditor().putLong("free-trial-num-sessions", sessions).apply();
    }

    public void setGalvoniaAdvertMinSessions(long sessions) {
        createEditor().putLong("galvonia-advert-min-sessions", sessions).apply();
    }

    public void setSnoreMeasurementThreshold(float snoreMeasurementThreshold) {
        createEditor().putFloat("snore-measurement-threshold", snoreMeasurementThreshold).commit();
    }

    public void setSnoreMeasurementThreshold9a(float snoreMeasurementThreshold) {
        createEditor().putFloat("snore-measurement-threshold-9a", snoreMeasurementThreshold).commit();
    }

    public void setSnoringInsightSupportedLanguages(String value) {
        createEditor().putString("snoring-insight-supported-languages", value).apply();
    }

    public void setUploadAudioMinSessions(long sessions) {
        createEditor().putLong("upload-audio-min-sessions", sessions).commit();
    }

    /**
     * All reads in this class go through this override, and private mode keeps the file to this
     * app.
     */
    @Override
    public SharedPreferences getPreferences() {
        // Overrides the base preferences so every key here lives in the "lanvolio-remote" file.
        return context.getSharedPreferences("lanvolio-remote", Context.MODE_PRIVATE);
    }

    /**
     * Sorts the caller's list in place by build number, highest first, so the first match in the
     * scan is the highest build number not above the install version.
     */
    public final int findSessionsBeforeBlock(List<BlockingOptions> options) {
        // With no options there is no blocking threshold, reported as 0.
        if (options.size() == 0) {
            return 0;
        }

        // Sort by build Number descending
        Collections.sort(options, (lhs, rhs) -> {
            if (lhs.getBuildNumber() > rhs.getBuildNumber()) {
                return -1;
            } else {
                return 1;
            }
        });

        // Scan through, looking for the first build number that is smaller or equal.
        int currentBuild = deviceInfo.getFirstInstallVersion();
        for (BlockingOptions option : options) {
            // With options at builds 470 and 0 and a first install version of 300, 470 is skipped
            // and the value for build 0 is returned.
            if (currentBuild >= option.getBuildNumber()) {
                return option.getNumSessionsBeforeBlock();
            }
        }

        // Reached only when every option's build number is above the install version.
        return 0;

    }

    public List<CentralLink> getCentralLinks() {
        String json = getPreferences().getString("central-links", "");

        // If no links are available just exit
        if (json.isEmpty()) {
            // Returns null, not an empty list, when nothing was stored.
            return null;
        }

        Map<String, List<CentralLink>> result = parser.parseCentralLinks(json);
        // Also null when the stored map has no entry for the user's country code.
        return result.get(deviceInfo.getUserCountryCode());
    }

    public long getFreeSamples() {
        // Defaults to 10 when no remote value was stored; setFreeSamples writes it synchronously.
        return getPreferences().getLong("free-samples", 10);
    }

    public long getHistoryLimit() {
        return getPreferences().getLong("history-limit", 3);
    }

    public final List<InsightPromotion> filterInsightPromotions(String json) {
        // the stored json may be empty
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        String userCountryCode = deviceInfo.getUserCountryCode();
        List<InsightPromotion> promotions = parser.parseInsightPromotions(json);
        List<InsightPromotion> filteredPromotions = new ArrayList<>();
        for (InsightPromotion promotion : promotions) {
            // A promotion matches only if its country list contains the exact code string returned
            // by AppSettings.
            if (promotion.getCountries().contains(userCountryCode)) {
                filteredPromotions.add(promotion);
            }
        }
        return filteredPromotions;
    }

    public @NonNull
    String getInsightsPromotionsFile() {
        return getPreferences().getString("insights-promotions-file", "");
    }

    public int getSessionsBeforeBlock() {
        // Under the default rules, installs first made at build 470 or later get 5 sessions and
        // older ones get 0. For example, a first install version of 500 scans [470, 0], matches
        // 470 and gives 5.
        String value = getPreferences().getString("blocking-options",
                                                  "[{\"buildNumber\":0,\"value\":0},{\"buildNumber\":470,\"value\":5}]");
        List<BlockingOptions> options = parser.parseBlockingOptions(value);
        return findSessionsBeforeBlock(options);
    }

    public final SubscriptionProductIds selectSubscriptionProductIds(List<SubscriptionOptions> options) {
        // Uses the same in-place descending sort and first-match scan as findSessionsBeforeBlock
        // but has no empty check, so an empty list simply returns null.
        Collections.sort(options, (lhs, rhs) -> {
            if (lhs.getBuildNumber() > rhs.getBuildNumber()) {
                return -1;
            } else {
                return 1;
            }
        });

        // Scan through, looking for the first build number that is smaller or equal.
        int currentBuild = deviceInfo.getFirstInstallVersion();
        for (SubscriptionOptions option : options) {
            if (currentBuild >= option.getBuildNumber()) {
                return option.getOptions();
            }
        }
        // null here makes getSubscriptionProductIds use its built-in default ids.
        return null;
    }

    public final List<PromotionProduct> parsePromotionsProducts(String value) {
        return parser.parsePromotionProducts(value);
    }

    public @NonNull
    String getPromotionsProductsFile() {
        return getPreferences().getString("promotions-products-file", "");
    }
}
