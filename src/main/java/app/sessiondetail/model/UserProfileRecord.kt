/*
 * Pairs a user profile with its admin data and a last-modified value.
 */
package app.sessiondetail.model

import com.lanvolio.app.model.UserProfile

class UserProfileRecord(
    val profile: UserProfile,
    val adminData: UserAdminData,
    val lastModified: Long,
)
