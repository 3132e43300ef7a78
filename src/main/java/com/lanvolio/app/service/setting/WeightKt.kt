/*
 * Returns a nullable weight's unit class, KG or LBS, else null.
 */
package com.lanvolio.app.service.setting

fun Weight?.toClass(): Class<out Weight>? = this?.javaClass
