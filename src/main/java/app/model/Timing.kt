package app.model

class Timing(val start: Long, val end: Long, val count: Int)
