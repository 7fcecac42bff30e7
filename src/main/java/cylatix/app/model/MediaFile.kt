package cylatix.app.model

import android.net.Uri

/**
 * A video file on the device, by the uri it is shared with.
 */
class MediaFile(val uri: Uri)
