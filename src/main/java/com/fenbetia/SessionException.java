/*
 * Declares a checked exception carrying only a message, thrown by DefaultSession.start when Wi-Fi
 * is not available.
 */
package com.fenbetia;

public class SessionException extends Exception {

  public SessionException(String message) {
    super(message);
  }
}
