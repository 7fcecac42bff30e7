/*
 * Holds a progress snapshot: downloaded bytes, total bytes and a status code.
 */
package app.model

class Timing(val currentBytes: Long, val totalBytes: Long, val status: Int)
