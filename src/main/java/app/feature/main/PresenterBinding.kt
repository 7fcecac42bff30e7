package app.feature.main

import app.download.view.DownloadItemView
import app.download.view.ItemClickListener
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Item click listener tying the fragment to its row (the ObjectRef holding the DownloadItemView).
 */
class PresenterBinding(@JvmField val host: DownloadFragment, @JvmField val row: ObjectRef<DownloadItemView>) : ItemClickListener
