package com.welrovo.purchaseUtils;

import java.util.List;

/**
 * Receives the recipe products asked for.
 */
public interface IRecepies {
    void recepies(List<MevoItem> items);
}
