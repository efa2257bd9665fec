// Stand-in for the payment SDK's merchant view slots (the SDK under in.dortarix is not served).
package `in`.dortarix.hypersdk.core

enum class MerchantViewType { HEADER, FOOTER }
