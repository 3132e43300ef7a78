/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.lanvolio.app.ui.dialogs;

public class EditEmailDialog {
}
