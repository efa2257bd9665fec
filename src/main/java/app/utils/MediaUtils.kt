package app.utils

/** The file name of a media URL without its extension: "https://host/a/banner.jpg?v=2" gives "banner". */
fun mediaNameFromUrl(url: String): String? =
    url.substringBefore('?').substringAfterLast('/').substringBeforeLast('.').takeIf { it.isNotEmpty() }
