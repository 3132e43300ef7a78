/*
 * Declares five no-argument callbacks, one for each breath-flow action a host handles.
 */
package app.dalsafen

interface BreathFlowCallbacks {

    fun onStop()
    fun onStart()
    fun onDismiss()
    fun onRestart()
    fun onComplete()
}
