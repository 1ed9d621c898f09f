/*
 * Keeps a row_config list as a raw Gson JsonArray, leaving each element to be read later.
 */
package com.syrofen.megobase.rest.incoming;

import com.google.gson.JsonArray;

public class ColConfig {
   public JsonArray row_config;
}
