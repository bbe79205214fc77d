/*
 * Converts byte counts to kilobytes and formats a double with two decimals.
 */
package com.tj.scan.e.util

import java.util.Locale

object YDSizeUtils {

    class SizeValue(val value: Double)

    // bytes to KB
    fun formartkbSize(size: Long): SizeValue {
        /**
         * Divides by 1024, so 1536 bytes gives 1.5, which formatDouble turns into "1.50".
         */
        return SizeValue(size / 1024.0)
    }

    // Locale.US keeps the '.' so the text parses back as a float.
    fun formatDouble(d: Double): String {
        return String.format(Locale.US, "%.2f", d)
    }
}
