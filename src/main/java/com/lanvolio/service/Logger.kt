/*
 * Gives Java callers static logging calls, each forwarding to Logger2 either directly or through
 * Logger2.tag(tag) and then a level method. Several names are aliases of the same call: tag, at
 * and forTag; log and trace with a tag; error(tag, message, t) and exception; logScreen and
 * trackScreen. logFile is only a holder that callers set, and getLogFilePath reports it.
 */
package com.lanvolio.service

import android.app.Activity
import java.io.File
import java.io.IOException
import logging.Logger2

/**
 * Static logging for the Java screens and services: each call goes to Timber through [Logger2] under the given tag.
 */
object Logger {

    /**
     * Returns the Logger2 object itself, for Java code that wants the logger rather than the
     * static calls.
     */
    @JvmStatic
    val instance: Logger2 get() = Logger2

    /** The file that a file log writes to, when one is set up. */
    @JvmStatic
    var logFile: File? = null

    @JvmStatic @Throws(IOException::class)
    fun getLogFilePath(): String? = logFile?.takeIf { it.exists() }?.canonicalPath

    /**
     * All three aliases return the same tagged logger from Logger2.tag.
     */
    @JvmStatic fun tag(tag: String) = Logger2.tag(tag)
    @JvmStatic fun at(tag: String) = Logger2.tag(tag)
    @JvmStatic fun forTag(tag: String) = Logger2.tag(tag)

    @JvmStatic fun log(message: String?) = Logger2.log(message)
    @JvmStatic fun log(tag: String, message: String?) = Logger2.tag(tag).log(message)
    @JvmStatic fun trace(tag: String, message: String?) = Logger2.tag(tag).log(message)
    @JvmStatic fun d(message: String?) = Logger2.d(message)
    @JvmStatic fun d(tag: String, message: String?) = Logger2.tag(tag).d(message)
    /**
     * Unlike d(tag, message), which calls the tagged logger's d, this calls its debug.
     */
    @JvmStatic fun debug(tag: String, message: String?) = Logger2.tag(tag).debug(message)
    @JvmStatic fun info(tag: String, message: String?) = Logger2.tag(tag).info(message)
    @JvmStatic fun warn(message: String?) = Logger2.warn(message)
    @JvmStatic fun warn(tag: String, message: String?) = Logger2.tag(tag).warn(message)
    @JvmStatic fun warnException(t: Throwable?, message: String?) = Logger2.warnException(t, message)
    @JvmStatic fun e(message: String?) = Logger2.e(message)
    /**
     * With a tag, e goes to the tagged logger's error, but without a tag it goes to Logger2.e.
     */
    @JvmStatic fun e(tag: String, message: String?) = Logger2.tag(tag).error(message)
    @JvmStatic fun error(message: String?) = Logger2.error(message)
    @JvmStatic fun error(tag: String, message: String?) = Logger2.tag(tag).error(message)
    /**
     * The throwable is passed first to error, ahead of the message.
     */
    @JvmStatic fun error(tag: String, message: String?, t: Throwable?) = Logger2.tag(tag).error(t, message)
    @JvmStatic fun exception(tag: String, message: String?, t: Throwable?) = Logger2.tag(tag).error(t, message)
    @JvmStatic fun logException(t: Throwable?) = Logger2.logException(t)
    @JvmStatic fun logException(tag: String, t: Throwable?) = Logger2.tag(tag).logException(t)
    @JvmStatic fun logException(tag: String, message: String?, t: Throwable?) = Logger2.tag(tag).logException(t, message)
    /**
     * For example, logValue("Tag", "count", 3) logs "count: 3" at info, and a null value logs
     * "count: null".
     */
    @JvmStatic fun logValue(tag: String, name: String, value: Any?) = Logger2.tag(tag).info("$name: $value")
    @JvmStatic fun logView(tag: String, view: String) = Logger2.tag(tag).info("View: $view")
    /**
     * The tag is the activity's simple class name: an activity class MainActivity with screen
     * "Home" logs "Screen: Home" under tag "MainActivity".
     */
    @JvmStatic fun trackScreen(activity: Activity, screen: String) =
        Logger2.tag(activity.javaClass.simpleName).info("Screen: $screen")
    @JvmStatic fun logScreen(activity: Activity, screen: String) = trackScreen(activity, screen)
    /**
     * These two fixed events are logged at info with no tag.
     */
    @JvmStatic fun trackRemedyShopOpened() = Logger2.info("Remedy shop opened")
    @JvmStatic fun logGalvoNiaReminderDisabled() = Logger2.info("GalvoNia reminder disabled")
}
