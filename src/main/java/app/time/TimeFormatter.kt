package app.time

import java.util.Locale

/**
 * Despite its name it formats the byte counts DownloadItem keeps (the Post columns totalBytes and
 * currentBytes) as a size for display: 512 B, 1.5 KB, 23.4 MB...
 */
object TimeFormatter {

    @JvmStatic
    fun format(bytes: Long): String {
        // Below one kilobyte (an unknown size, -1, included) the count is shown as it is.
        if (bytes < 1024) return "$bytes B"
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1024 && unit < UNITS.length) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f %cB", value, UNITS[unit - 1])
    }

    private const val UNITS = "KMGTPE"
}
