package app.history

import android.view.View
import app.model.DownloadItem
import cylatix.app.R

class VolumeClickListener(val post: DownloadItem, val viewHolder: DayAdapter.DayViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        // The muted flag is the mute state, and both the icon and the player's mute are set from
        // it, so they stay in step.
        post.muted = !post.muted
        viewHolder.volumeButton.setImageResource(
            if (post.muted) R.drawable.ic_volume_off_black_24dp else R.drawable.ic_volume_up_black_24dp)
        viewHolder.videoView.setMuted(post.muted)
    }
}
