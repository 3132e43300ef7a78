/*
 * Declares one read-write Boolean property, isSupported, that implementers must provide.
 */
package billing

interface FeatureSupport {
    var isSupported: Boolean
}
