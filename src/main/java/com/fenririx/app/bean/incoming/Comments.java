/*
 * A serializable type with no fields of its own.
 */
package com.fenririx.app.bean.incoming;

import java.io.Serializable;

public class Comments implements Serializable {
}
