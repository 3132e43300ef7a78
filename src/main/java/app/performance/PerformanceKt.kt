/*
 * Exposes ProfileRepository.getInstance() as an AuxFunctions property, evaluated on every access.
 */
package app.performance

import app.common.AuxFunctions

val AuxFunctions.performance: ProfileRepository
    inline get() = ProfileRepository.getInstance()
