package util

object ValueUtils {
    /** Marks a value as read on purpose; it is not used further. */
    fun consume(value: Any?) {}
}
