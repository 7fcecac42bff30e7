package app.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.time.TimeFormatter
import cylatix.app.R

@Entity
class DownloadItem(
    @PrimaryKey(autoGenerate = true) var rowId: Long,
    val link: String,
    var caption: String,
    val video: String,
    val img: String,
    val qualityLevel: Int,
    val quality: String,
    var position: Long = 0,
    var timestamp: Long = 0,
    var name: String = "",
    var path: String = "",
    var parts: Int = -1,
    var done: Int = 0,
    var failures: Int = 0,
    var updatedAt: Long = 0
) {
    fun getTimestampText() = TimeFormatter.format(timestamp)

    fun toShareText(): String {
        return "$link&$video&$img&$qualityLevel&$quality"
    }

    fun getQualityColor(): Int = when (qualityLevel) {
        1 -> R.color.blue
        2 -> R.color.webOrange
        else -> R.color.green
    }

    fun getPositionText() = TimeFormatter.format(position)

    @Ignore
    var ready = true
}
