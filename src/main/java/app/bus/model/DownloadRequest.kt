/*
 * Mutable download request fields; reading a lateinit field before setting it throws.
 */
package app.bus.model

class DownloadRequest {

    lateinit var link: String
    lateinit var video: String
    lateinit var img: String
    var priority: Int = 0
    lateinit var quality: String

}
