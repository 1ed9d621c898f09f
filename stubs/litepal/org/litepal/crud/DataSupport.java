// Stand-in for LitePal (an ORM library, not served): DataSupport, the older name of the entity base
// class.
package org.litepal.crud;

public class DataSupport extends LitePalSupport {
}
