package com.syrofen.merchandising.callback;

/**
 * Told the result of converting money into coins.
 */
public interface IConvertCoinsIn {
    void convertResult(int status, int coins);

    void convertResult(int status, int coins, int coinConversionRate);
}
