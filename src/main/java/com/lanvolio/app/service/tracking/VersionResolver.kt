/*
 * Supplies the single boolean that analyticsVersion turns into version 2 or 1.
 */
package com.lanvolio.app.service.tracking

public interface VersionResolver {
    public fun isVersionTwo(): Boolean
}
