package com.solbevio.btlib.model.exception;

/**
 * Thrown by the frame parser when a scale frame cannot be read.
 */
public class FrameFormatIllegalException extends Exception {

    public FrameFormatIllegalException(String message) {
        super(message);
    }
}
