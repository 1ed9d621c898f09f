// Stand-in for LitePal (an ORM library, not served): GlobalException.
package org.litepal.exceptions;

public class GlobalException extends RuntimeException {
    public GlobalException(String message) {
        super(message);
    }
}
