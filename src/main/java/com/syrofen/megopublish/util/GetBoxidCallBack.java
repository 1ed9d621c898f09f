/*
 * Receives box ids. `Utility.getAllCategory` passes an empty list on error.
 */
package com.syrofen.megopublish.util;
import java.util.ArrayList;


public interface GetBoxidCallBack {

    void OnGetBoxid(ArrayList<String> arrayList);
}
