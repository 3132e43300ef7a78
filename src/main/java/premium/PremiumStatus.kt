package premium

/** The user's premium status: the flags that [PremiumStatusMapper] reads from the billing data. */
typealias PremiumStatus = LanvoLioPremiumStatus
