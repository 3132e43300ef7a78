/*
 * Renders keys with their looked-up values as one comma-separated string, for example 'a'='x',
 * 'n'=3, 'l'=['p', 2].
 */
package app.analytics

fun Collection<String>.joinWithValues(getValue: (String) -> Any?) = joinToString(transform = { k ->
    formatEntry(getValue, k)
})

private fun formatEntry(getValue: (String) -> Any?, k: String): CharSequence = "'$k'=${
    when (val v = getValue(k)) {
        is CharSequence -> "'$v'"
        is Array<*> -> "[${v.joinToString { quoteValue(it) }}]"
        else -> "$v"
    }
}"

private fun quoteValue(v: Any?): CharSequence = when (v) {
    is CharSequence -> "'$v'"
    else -> "$v"
}
