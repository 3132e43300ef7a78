/*
 * Declares a bodiless implementation of Continuation2.
 */
package app.coroutine

class NoOpContinuation : Continuation2
