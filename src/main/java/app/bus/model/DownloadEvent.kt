package app.bus.model

/**
 * Posted on the bus when a download completes, so History reloads its posts.
 */
class DownloadEvent
