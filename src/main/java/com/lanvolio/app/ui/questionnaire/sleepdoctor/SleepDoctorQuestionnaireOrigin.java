/*
 * Names the two places a sleep doctor questionnaire can be opened from, each with a fixed
 * analytics key. The enum is serializable with kotlinx.serialization through a companion that
 * builds a simple enum serializer once and caches it.
 */
package com.lanvolio.app.ui.questionnaire.sleepdoctor;

import androidx.annotation.Keep;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;

@Serializable
@Keep
public enum SleepDoctorQuestionnaireOrigin {

    RecordTab("record_tab"),
    ProfileTab("profile_tab");

    /**
     * Used for analytics only. The serializer below encodes constants by their names, such as
     * RecordTab, not by this key.
     */
    private final String analyticsKey;

    private static final EnumEntries<SleepDoctorQuestionnaireOrigin> entries = EnumEntriesKt.enumEntries(
            values()
    );

    public static final Companion Companion = new Companion(null);

    /**
     * PUBLICATION mode lets racing first calls each build a serializer, but every caller ends up
     * with the single stored one.
     */
    private static final Lazy<KSerializer<Object>> cachedSerializerDelegate = LazyKt.lazy(
            LazyThreadSafetyMode.PUBLICATION,
            SleepDoctorQuestionnaireOrigin::createSerializer
    );

    SleepDoctorQuestionnaireOrigin(String analyticsKey) {
        this.analyticsKey = analyticsKey;
    }

    /**
     * Passes the fully qualified name as the serial name and values() as the constants, in
     * declaration order.
     */
    private static final KSerializer createSerializer() {
        return EnumsKt.createSimpleEnumSerializer(
                "com.lanvolio.app.ui.questionnaire.sleepdoctor.SleepDoctorQuestionnaireOrigin",
                values()
        );
    }

    public static EnumEntries<SleepDoctorQuestionnaireOrigin> getEntries() {
        return entries;
    }

    public final String getAnalyticsKey() {
        return analyticsKey;
    }

    public static final class Companion {

        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final KSerializer cachedSerializer() {
            return (KSerializer) SleepDoctorQuestionnaireOrigin.cachedSerializerDelegate.getValue();
        }

        public final KSerializer<SleepDoctorQuestionnaireOrigin> serializer() {
            return cachedSerializer();
        }
    }
}
