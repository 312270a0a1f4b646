package com.fenbetia;

public class SdkException extends Exception {

  /**
   * Constructs a {@link SdkException} with the specified detail message.
   *
   * @param message error message
   */
  public SdkException(String message) {
    super(message);
  }
}
