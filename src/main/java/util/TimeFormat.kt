package util

/** 5 gives "05": the seconds of a countdown. */
fun Long.toTwoDigitString(): String = toString().padStart(2, '0')
