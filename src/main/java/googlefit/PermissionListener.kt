/*
 * Receives the yes-or-no outcome of a permission prompt from showPermissionDialog.
 */
package googlefit

interface PermissionListener {

    fun onResult(granted: Boolean)
}
