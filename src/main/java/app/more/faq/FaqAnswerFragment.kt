/*
 * Shows the answer to the latest selected FAQ in a WebView. On each start it shows a progress
 * indicator and subscribes to the activity-scoped FaqViewModel, so it sees the same state as other
 * fragments of that activity. Each state resolves the FAQ's asset name and answer strings, fills
 * the asset template with them and loads the HTML. The WebViewClient hides the progress once the
 * page finishes and sends links to an external view intent. The subscription is cleared in onStop
 * and the binding exists only between onCreateView and onDestroyView.
 */
package app.more.faq

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import app.analytics.ScreenAnalytics
import app.resources4.StringRes
import app.ui.base.BaseLayoutFragment
import app.ui.binding.ProgressWebViewBinding
import com.lanvolio.app.service.AppLogger
import com.lanvolio.app.ui.more.faq.FaqState
import com.lanvolio.app.ui.more.faq.FaqViewModel
import com.lanvolio.app.util.UriIntents
import com.lanvolio.app.util.ViewUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.io.IOException
import java.nio.charset.Charset
import timber.log.Timber

class FaqAnswerFragment : BaseLayoutFragment() {

    override val screen: ScreenAnalytics = ScreenAnalytics(screenName = "faq_answers")

    private val disposables = CompositeDisposable()

    private var binding: ProgressWebViewBinding? = null

    /**
     * Throws if called before onCreateView or after onDestroyView, since binding is null then.
     */
    private fun requireBinding(): ProgressWebViewBinding = this.binding!!

    private val viewModel: FaqViewModel by lazy {
        ViewModelProvider(requireActivity()).get(FaqViewModel::class.java)
    }

    companion object {}

    private fun onNewState(faqState: FaqState) {
        // With no last FAQ or no answerHtml nothing loads and the progress indicator stays
        // visible.
        val faqLastNotNull = faqState.getLastFaq() ?: return
        val path = faqLastNotNull.answerHtml ?: return
        val basePath = getString(StringRes.faq_base_url)
        // error holds the asset folder path; it is passed to loadAnswerHtml as path.
        val error = getString(StringRes.faq_asset_path)
        val name = getString(path)
        val changes = faqLastNotNull.answerText
            .mapNotNull { changeId ->
                if (changeId != null) {
                    getString(changeId)
                } else null
            }
        Timber.tag("FaqAnswerFragment").d("FAQ Answer $error$name")
        loadAnswerHtml(basePath, error, name, changes)
    }

    private fun loadAnswerHtml(
        basePath: String, path: String, name: String, changes: List<String>
    ) {
        val assetManager = resources.assets

        // The asset is a format template filled with the answer strings
        var answer = ""
        // If the asset can't be opened, answer stays empty and an empty page is loaded.
        try {
            val stream = assetManager.open(path + name)
            val template = String(stream.readBytes(), Charset.defaultCharset())
            answer = String.format(template, *changes.toTypedArray())
            stream.close()
        } catch (e: IOException) {
            Log.e("FaqAnswerFragment", "Couldn't open $path$name", e)
        }

        // Replacing '-' with '_' keeps the length, so the index of '.' in name also fits the new
        // string: "some-rule.html" gives index 9 and "some_rule". name must contain '.', or
        // substring(0, -1) throws.
        val ruleId = name.replace("-", "_").substring(0, name.indexOf("."))
        AppLogger.logViewFaqContent(ruleId)

        requireBinding().webView.setBackgroundColor(Color.TRANSPARENT)

        val webSettings = requireBinding().webView.settings
        webSettings.defaultTextEncodingName = "utf-8"

        // The base URL lets relative references in the answer HTML resolve against the asset
        // folder.
        requireBinding().webView.loadDataWithBaseURL(
            "$basePath$path",
            answer,
            "text/html",
            "utf-8",
            null
        )

        requireBinding().webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                ViewUtils.setVisibleOrGone(view = requireBinding().faqProgress, visible = false)
            }

            // Returning true stops the WebView loading the link itself; every navigation opens
            // externally instead.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val intent = UriIntents.createViewIntentForUrl(url = url)
                view.context.startActivity(intent)
                return true
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ProgressWebViewBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view hierarchy from being held while the
        // fragment lives on.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        ViewUtils.setVisibleOrGone(requireBinding().faqProgress, visible = true)
        // The progress indicator is shown again on each start; stream errors are only printed.
        viewModel.getStates()
            .subscribe(
                ::onNewState,
                Throwable::printStackTrace
            )
            .addTo(disposables)
    }

    override fun onStop() {
        super.onStop()
        disposables.clear()
    }
}
