/*
 * Holds two private static no-op helpers; the second calls the first.
 */
package com.syrofen.megowallet;

public class ErrorHandler {

    private static void startErrInitializer(String...s) {}

    private static void endErrInitializer() {
      startErrInitializer("abc", "cdd");
    }
}
