/*
 * Marker annotation kept in class files but not visible through reflection at runtime.
 */
package com.lanvolio.app.util.serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface DontObfuscate
{
}
