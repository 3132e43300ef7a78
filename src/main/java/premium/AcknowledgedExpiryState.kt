package premium

/** Whether the user has acknowledged the subscription's expiry in this app session (kept in memory only). */
class AcknowledgedExpiryState {
    var isExpiryAcknowledged: Boolean = false
}
