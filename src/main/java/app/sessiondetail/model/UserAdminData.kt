/*
 * Holds admin-side account data: a remote premium expiration date and a sender value, which
 * default to null and zero. Equality and hashing compare both fields, with a null date hashing as
 * 0, so instances work as value keys.
 */
package app.sessiondetail.model

import datetime.DateTime

class UserAdminData(
    val remotePremiumExpirationDate: DateTime? = null,
    val sender: Long = 0L,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserAdminData) return false

        if (remotePremiumExpirationDate != other.remotePremiumExpirationDate) return false
        if (sender != other.sender) return false

        return true
    }

    override fun hashCode(): Int {
        var result = remotePremiumExpirationDate?.hashCode() ?: 0
        result = 31 * result + sender.hashCode()
        return result
    }

    override fun toString(): String = "UserAdminData(remotePremiumExpirationDate=$remotePremiumExpirationDate, sender=$sender)"
}
