package callback

/** What an app registers for an inline placeholder id in PropertyRegistry (held weakly there). */
interface WePlaceholderCallback
