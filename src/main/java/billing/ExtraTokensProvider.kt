package billing

/** Gives premium entries from outside the store (a demo or test database); none is wired in yet. */
interface ExtraTokensProvider
