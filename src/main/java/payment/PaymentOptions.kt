package payment

/** Payment settings that the remote config gives. */
object PaymentOptions {
    object CodPaymentHelper {
        private var codOnPayFail = 0L

        /** Non-zero offers cash on delivery after a failed payment. */
        fun setCodOnPayFail(value: Long) {
            codOnPayFail = value
        }

        fun isCodOnPayFail(): Boolean = codOnPayFail != 0L
    }
}
