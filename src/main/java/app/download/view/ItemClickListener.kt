/*
 * Declares an empty interface with no members, held optionally by DownloadItemView.
 */
package app.download.view

interface ItemClickListener
