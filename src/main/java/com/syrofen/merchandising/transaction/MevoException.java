package com.syrofen.merchandising.transaction;

/**
 * Raised when a coin purchase cannot be started.
 */
public class MevoException extends Exception {
    public MevoException(String message) {
        super(message);
    }
}
