/*
 * Checked exception holding only a message string, so callers must catch or declare it.
 */
package com.lanvolio.service;

public class PurchaseError extends Exception
{
	public PurchaseError(String message)
	{
		super(message);
	}
}
