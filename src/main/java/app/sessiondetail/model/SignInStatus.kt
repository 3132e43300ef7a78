/*
 * Holds one snapshot of sign-in state and derives user categories from whether a user id exists
 * and whether it is anonymous. The derived flags are computed once at construction from the
 * constructor values, so they never change afterwards. Equality, hashing and the string form cover
 * all five constructor values, including the private provider id.
 */
package app.sessiondetail.model

class SignInStatus(
    val userId: String?,
    val email: String?,
    val anonymous: Boolean,
    val emailVerified: Boolean,
    private val providerId: String?,
) {

    private val isAnonymousUser = userId != null && anonymous
    val isRegisteredUser = userId != null && !anonymous
    val isVerifiedRegisteredUser = isRegisteredUser && emailVerified
    val hasUser = isAnonymousUser || isRegisteredUser
    private val isSignedOut = userId == null
    /**
     * True when there is no user id or the user is anonymous; for example, a null id with
     * anonymous set to true still gives true through the signed-out branch.
     */
    val isNotRegistered = isSignedOut || isAnonymousUser

    /**
     * Returns the id only for a non-anonymous user; anonymous and signed-out states both yield
     * null.
     */
    fun getRegisteredUserId(): String? = userId.takeIf { userId != null && isRegisteredUser }

    fun getSignedInUserId(): String? = userId.takeIf { userId != null && hasUser }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignInStatus) return false

        if (userId != other.userId) return false
        if (email != other.email) return false
        if (anonymous != other.anonymous) return false
        if (emailVerified != other.emailVerified) return false
        if (providerId != other.providerId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId?.hashCode() ?: 0
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + anonymous.hashCode()
        result = 31 * result + emailVerified.hashCode()
        result = 31 * result + (providerId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "SignInStatus(userId=$userId, email=$email, anonymous=$anonymous, emailVerified=$emailVerified, providerId=$providerId)"
}
