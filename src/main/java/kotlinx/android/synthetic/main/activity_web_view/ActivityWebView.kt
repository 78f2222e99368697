package kotlinx.android.synthetic.main.activity_web_view

import android.webkit.WebView

import com.mitaren.spins.ASDFvrWV
import com.mitaren.spins.R

/** The view of layout activity_web_view that ASDFvrWV reads, as the retired Kotlin Android Extensions gave it. */
val ASDFvrWV.webView: WebView get() = findCachedViewById(R.id.webView) as WebView
