package com.syrofen.merchandising.transaction;

/**
 * Told the user's coin balance that the rewards server holds, or why it could not be had.
 */
public interface ICoinsInfo {
    void totalCoins(int coins);

    void fetchError(String error, String packageName);
}
