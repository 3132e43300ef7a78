package billing

/** The billing classes' log: writes through [Logger2], the detailed lines only while it is enabled. */
object BillingLog {
    fun isEnabled(): Boolean = Logger2.isEnabled

    fun log(tag: String, message: String) = Logger2.info(tag, message)

    fun logIfEnabled(tag: String, message: String) {
        if (isEnabled()) Logger2.debugInfo(tag, message)
    }
}
