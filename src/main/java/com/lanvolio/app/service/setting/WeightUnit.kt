package com.lanvolio.app.service.setting

/** The unit a weight is entered and shown in. */
enum class WeightUnit {
    KG,
    LBS,
}
