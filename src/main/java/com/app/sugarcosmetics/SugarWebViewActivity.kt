package com.app.sugarcosmetics

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/** The web pages that links and the cart open: the page at the "url" extra, under the "title" extra. */
class SugarWebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("title")?.takeIf { it.isNotEmpty() }?.let { title = it }
        setContentView(WebView(this).apply { intent.getStringExtra("url")?.let { loadUrl(it) } })
    }
}
