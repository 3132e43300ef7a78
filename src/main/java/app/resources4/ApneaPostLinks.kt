/*
 * Maps each apnea questionnaire item to the relative path of a post about it.
 */
package app.resources4

import com.lanvolio.app.ui.questionnaire.apnea.ApneaId

/**
 * get returns null for any id missing from this map. SLEEPINESS and HEADACHE share one path, and
 * so do BLOOD_PRESSURE and SLEEP_MEDICATION, so a path does not identify a single item.
 */
object ApneaPostLinks {
    // Map of ApneaId to post path
    val postLinks: Map<ApneaId, String> = mapOf(
        ApneaId.AGE to "/posts/67ac878c790cad9700f0b02f",
        ApneaId.GENDER to "/posts/6798c8b5214badf9df053905",
        ApneaId.BMI to "/posts/67af5a74f80e26c8dd7a1590",
        ApneaId.SNORING to "/posts/6797990779ad7d89c92fdf32",
        ApneaId.SLEEPINESS to "/posts/6797b06d79ad7d89c930010e",
        ApneaId.STOP_BREATHING to "/posts/67ae19afb0862ff71cdc0f30",
        ApneaId.URINATION to "/posts/67ac90f4790cad9700f0b727",
        ApneaId.DRY_MOUTH to "/posts/67ac903e790cad9700f0b643",
        ApneaId.HEADACHE to "/posts/6797b06d79ad7d89c930010e",
        ApneaId.BLOOD_PRESSURE to "/posts/67af799ab463ef3c67e7f430",
        ApneaId.RELATIVE to "/posts/67ac8acf790cad9700f0b44a",
        ApneaId.SLEEP_MEDICATION to "/posts/67af799ab463ef3c67e7f430"
    )
}
