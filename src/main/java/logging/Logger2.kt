package logging

import timber.log.Timber

/**
 * The app's logger: every call goes to the Timber trees that the app plants, under a tag when one is given.
 */
object Logger2 {

    @JvmStatic
    val instance: Logger2 get() = this

    private val untagged = Tree(null)

    /** A logger bound to one tag. */
    class Tree(private val tag: String?) {
        private fun timber(): Timber.Tree = if (tag != null) Timber.tag(tag) else Timber.asTree()

        fun log(message: String?) = timber().d(message)
        fun log(t: Throwable?) = timber().d(t)
        fun d(message: String?) = timber().d(message)
        fun d(t: Throwable?, message: String?) = timber().d(t, message)
        fun debug(message: String?) = timber().d(message)
        fun i(message: String?) = timber().i(message)
        fun info(message: String?) = timber().i(message)
        fun logMessage(message: String?) = timber().i(message)
        fun warn(message: String?) = timber().w(message)
        fun warn(t: Throwable?, message: String?) = timber().w(t, message)
        fun error(message: String?) = timber().e(message)
        fun error(t: Throwable?) = timber().e(t)
        fun error(t: Throwable?, message: String?) = timber().e(t, message)
        fun logError(t: Throwable?) = timber().e(t)
        fun logError(t: Throwable?, message: String?) = timber().e(t, message)
        fun logException(t: Throwable?) = timber().e(t)
        fun logException(t: Throwable?, message: String?) = timber().e(t, message)
    }

    @JvmStatic fun tag(tag: String) = Tree(tag)
    @JvmStatic fun forTag(tag: String) = Tree(tag)
    @JvmStatic fun withTag(tag: String) = Tree(tag)
    @JvmStatic fun tagged(tag: String) = Tree(tag)
    @JvmStatic fun at(tag: String) = Tree(tag)
    fun getLogger(tag: String) = Tree(tag)

    @JvmStatic fun log(message: String?) = untagged.log(message)
    @JvmStatic fun log(t: Throwable?) = untagged.log(t)
    @JvmStatic fun d(message: String?) = untagged.d(message)
    @JvmStatic fun debug(message: String?) = untagged.debug(message)
    @JvmStatic fun info(message: String?) = untagged.info(message)
    @JvmStatic fun warn(message: String?) = untagged.warn(message)
    @JvmStatic fun warnException(t: Throwable?, message: String?) = untagged.warn(t, message)
    @JvmStatic fun e(message: String?) = untagged.error(message)
    @JvmStatic fun error(message: String?) = untagged.error(message)
    @JvmStatic fun error(t: Throwable?) = untagged.error(t)
    @JvmStatic fun error(t: Throwable?, message: String?) = untagged.error(t, message)
    @JvmStatic fun logError(t: Throwable?) = untagged.logError(t)
    @JvmStatic fun logError(t: Throwable?, message: String?) = untagged.logError(t, message)
    @JvmStatic fun logException(t: Throwable?) = untagged.logException(t)
    @JvmStatic fun report(t: Throwable?) = untagged.logException(t)
}
