/*
 * Describes one download as a Room table row, holding its source links, quality, byte progress,
 * file location and download state. It also derives display text and a quality color, and joins
 * its source fields into a share string.
 */
package app.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.time.TimeFormatter
import cylatix.app.R

@Entity
class DownloadItem(
    @PrimaryKey(autoGenerate = true) @JvmField var rowId: Long,
    @JvmField val link: String,
    @JvmField var caption: String,
    @JvmField val video: String,
    @JvmField val img: String,
    val qualityLevel: Int,
    @JvmField val quality: String,
    @JvmField var totalBytes: Long = 0,
    @JvmField var currentBytes: Long = 0,
    @JvmField var name: String = "",
    @JvmField var path: String = "",
    @JvmField var downloadState: Int = -1,
    @JvmField var width: Int = 0,
    @JvmField var height: Int = 0,
    @JvmField var downloadId: Long = 0
) {
    /**
     * Both byte-count texts are built by passing the raw counts to TimeFormatter.format.
     */
    val currentBytesText get() = TimeFormatter.format(currentBytes)

    /**
     * Joins the fields with '&'; for example link "a", video "b", img "c", qualityLevel 2 and
     * quality "HD" give "a&b&c&2&HD".
     */
    fun toShareText(): String {
        return "$link&$video&$img&$qualityLevel&$quality"
    }

    /**
     * qualityLevel 1 maps to blue and 2 to webOrange; any other value, such as 0 or 3, falls to
     * green.
     */
    val qualityColor: Int get() = when (qualityLevel) {
        1 -> R.color.blue
        2 -> R.color.webOrange
        else -> R.color.green
    }

    val totalBytesText get() = TimeFormatter.format(totalBytes)

    /**
     * Not stored by Room, so every loaded item starts muted.
     */
    @Ignore
    var muted = true
}
