/*
 * Static and per-tag entry points both end in a Timber call: each Tree fetches Timber's tree for
 * its tag when a message arrives and passes the message, format arguments and throwable through
 * unchanged, while the object's own static methods go through one shared untagged Tree. The tag
 * factories build a new Tree on each call, holding nothing but the tag, so there is nothing for
 * callers to set up or release.
 */
package logging

import timber.log.Timber

/**
 * The app's logger: every call goes to the Timber trees that the app plants, under a tag when one is given.
 */
object Logger2 {

    /**
     * Lets Java callers write Logger2.getInstance(); the getter returns the object itself, never a
     * new one.
     */
    @JvmStatic
    val instance: Logger2 get() = this

    private val untagged = Tree(null)

    /** A logger bound to one tag. */
    class Tree(private val tag: String?) {
        // Fetched afresh for every message because Timber.tag only sets a one-time tag for the
        // next log call on the current thread, so it must come right before the call that uses it.
        private fun timber(): Timber.Tree = if (tag != null) Timber.tag(tag) else Timber.asTree()

        // The names map onto Timber priorities: log, d and debug to debug; i, info and logMessage
        // to info; warn to warning; error, logError and logException to error.
        fun log(message: String?, vararg args: Any?) = timber().d(message, *args)
        fun log(t: Throwable?) = timber().d(t)
        fun d(message: String?, vararg args: Any?) = timber().d(message, *args)
        fun d(t: Throwable?, message: String?, vararg args: Any?) = timber().d(t, message, *args)
        fun debug(message: String?, vararg args: Any?) = timber().d(message, *args)
        fun i(message: String?, vararg args: Any?) = timber().i(message, *args)
        fun info(message: String?, vararg args: Any?) = timber().i(message, *args)
        fun logMessage(message: String?, vararg args: Any?) = timber().i(message, *args)
        fun warn(message: String?, vararg args: Any?) = timber().w(message, *args)
        fun warn(t: Throwable?, message: String?, vararg args: Any?) = timber().w(t, message, *args)
        fun error(message: String?, vararg args: Any?) = timber().e(message, *args)
        fun error(t: Throwable?) = timber().e(t)
        fun error(t: Throwable?, message: String?, vararg args: Any?) = timber().e(t, message, *args)
        fun logError(t: Throwable?) = timber().e(t)
        fun logError(t: Throwable?, message: String?, vararg args: Any?) = timber().e(t, message, *args)
        fun logException(t: Throwable?) = timber().e(t)
        fun logException(t: Throwable?, message: String?, vararg args: Any?) = timber().e(t, message, *args)
    }

    @JvmStatic fun tag(tag: String) = Tree(tag)
    @JvmStatic fun forTag(tag: String) = Tree(tag)
    @JvmStatic fun withTag(tag: String) = Tree(tag)
    @JvmStatic fun tagged(tag: String) = Tree(tag)
    @JvmStatic fun at(tag: String) = Tree(tag)
    fun getLogger(tag: String) = Tree(tag)

    @JvmStatic fun log(message: String?, vararg args: Any?) = untagged.log(message, *args)
    @JvmStatic fun log(t: Throwable?) = untagged.log(t)
    @JvmStatic fun d(message: String?, vararg args: Any?) = untagged.d(message, *args)
    @JvmStatic fun debug(message: String?, vararg args: Any?) = untagged.debug(message, *args)
    @JvmStatic fun info(message: String?, vararg args: Any?) = untagged.info(message, *args)
    @JvmStatic fun warn(message: String?, vararg args: Any?) = untagged.warn(message, *args)
    @JvmStatic fun warnException(t: Throwable?, message: String?, vararg args: Any?) = untagged.warn(t, message, *args)
    @JvmStatic fun e(message: String?, vararg args: Any?) = untagged.error(message, *args)
    @JvmStatic fun error(message: String?, vararg args: Any?) = untagged.error(message, *args)
    @JvmStatic fun error(t: Throwable?) = untagged.error(t)
    @JvmStatic fun error(t: Throwable?, message: String?, vararg args: Any?) = untagged.error(t, message, *args)
    @JvmStatic fun logError(t: Throwable?) = untagged.logError(t)
    @JvmStatic fun logError(t: Throwable?, message: String?, vararg args: Any?) = untagged.logError(t, message, *args)
    @JvmStatic fun logException(t: Throwable?) = untagged.logException(t)
    /**
     * report is one more name for logging a throwable at error priority through the untagged Tree.
     */
    @JvmStatic fun report(t: Throwable?) = untagged.logException(t)
}
