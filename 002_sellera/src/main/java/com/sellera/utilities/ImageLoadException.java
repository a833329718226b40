package com.sellera.utilities;

/**
 * A ImageLoadException represents an exception occurred while loading an image
 */
public class ImageLoadException extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * The message is the only detail carried; no cause exception is kept.
   */
  public ImageLoadException(String message) {
    super(message);
  }
}
