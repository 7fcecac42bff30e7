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
    @JvmField var position: Long = 0,
    @JvmField var timestamp: Long = 0,
    @JvmField var name: String = "",
    @JvmField var path: String = "",
    @JvmField var parts: Int = -1,
    @JvmField var done: Int = 0,
    @JvmField var failures: Int = 0,
    @JvmField var updatedAt: Long = 0
) {
    val timestampText get() = TimeFormatter.format(timestamp)

    fun toShareText(): String {
        return "$link&$video&$img&$qualityLevel&$quality"
    }

    val qualityColor: Int get() = when (qualityLevel) {
        1 -> R.color.blue
        2 -> R.color.webOrange
        else -> R.color.green
    }

    val positionText get() = TimeFormatter.format(position)

    @Ignore
    var ready = true
}
