/*
 * Declares a checked exception carrying only a message; BaseProvider.attach declares it.
 */
package com.fenbetia;

public class ProviderException extends Exception {

  public ProviderException(String message) {
    super(message);
  }
}
