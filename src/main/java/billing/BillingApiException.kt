/*
 * Exception that keeps a failed billing action's name and numeric result code beside its message.
 */
package billing

class BillingApiException(val action: String, val code: Int, message: String) : IllegalStateException(message) {
    override fun toString() = "BillingApiException(action='$action', code=$code, message:'$message')"
}
