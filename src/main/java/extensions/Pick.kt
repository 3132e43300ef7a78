package extensions

/** ifTrue when condition holds, else ifFalse. */
fun <T> pick(condition: Boolean, ifTrue: T, ifFalse: T): T = if (condition) ifTrue else ifFalse
