package billing

/** One source of a premium status (a store purchase, a cached flag, a cloud grant), merged into its entries. */
interface PremiumEntry
