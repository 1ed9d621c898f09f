package com.syrofen.megobase.handler;

/**
 * A shop link or call that cannot be served (no box id, no url). Unchecked: the home builder is
 * opened without catching it.
 */
public class MegoBaseException extends RuntimeException {

    public MegoBaseException(String message) {
        super(message);
    }
}
