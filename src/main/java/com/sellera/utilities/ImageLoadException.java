package com.sellera.utilities;

/**
 * This exception is thrown to indicate that an image could not be loaded.
 * @see Exception
 */
public class ImageLoadException extends Exception {

  /**
   * Serial version UID
   */
  private static final long serialVersionUID = 1L;

  /**
   * Standard constructor for creating the exception, and including an error message.
   * @param message - the message describing the reason for the error.
   */
  public ImageLoadException(String message) {
    super(message);
  }

  /**
   * Method for use when wrapping a previously thrown exception in this exception.
   * @param message - the message describing the reason for the error
   * @param e - the original exception that caused this exception to be thrown.
   */
  public ImageLoadException(String message, Exception e) {
    super(message, e);
  }
}
