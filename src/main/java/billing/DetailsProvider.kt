/*
 * Declares a read-only, nullable DateTime property named details for implementers to supply.
 */
package billing

import datetime.DateTime

interface DetailsProvider {
    val details: DateTime?
}
