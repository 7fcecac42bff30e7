package app.feature.main

import app.download.view.ItemClickListener
import e.b.b.q

/**
 * Item click listener tying the fragment to q.
 */
class PresenterBinding(private val host: DownloadFragment, private val fragment: q) : ItemClickListener
