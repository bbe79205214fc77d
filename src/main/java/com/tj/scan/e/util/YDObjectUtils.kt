/*
 * Tells whether a value is null or an empty text, collection, map or object array.
 */
package com.tj.scan.e.util

object YDObjectUtils {
    // null, an empty string, collection, map or array count as empty
    fun isEmpty(obj: Any?): Boolean {
        // Any other value counts as not empty. That includes 0 and a primitive array such as
        // IntArray(0), which is not an Array<*>.
        return when (obj) {
            null -> true
            is CharSequence -> obj.isEmpty()
            is Collection<*> -> obj.isEmpty()
            is Map<*, *> -> obj.isEmpty()
            is Array<*> -> obj.isEmpty()
            else -> false
        }
    }

    fun isNotEmpty(obj: Any?): Boolean {
        return !isEmpty(obj)
    }
}
