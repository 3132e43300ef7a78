/*
 * A package-private checked exception with no members of its own.
 */
package com.lanvolio.app.ui;

class StartupTaskException extends Exception {
}
