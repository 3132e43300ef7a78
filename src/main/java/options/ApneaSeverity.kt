package options

/** The sleep apnea diagnosis the user gives in the profile. */
enum class ApneaSeverity {
    NONE,
    MILD,
    MODERATE,
    SEVERE,
}
