package com.fenririx.app.blogutil;

/**
 * Told the result of a blog server call: success and the parsed reply (or the error text).
 */
public interface DataFetcher {
    void dataFetched(boolean success, Object result);
}
