/*
 * This screen lets the user type a code and send it to RedeemViewModel, either by tapping the
 * title text or through the keyboard's done or enter action. The view model's state drives the
 * error hint and the field background. When a state has a RedeemCode and no error, its sku and
 * duration go back to the caller as an OK result, and the screen closes. A Default event from the
 * view model also closes the screen, but no result is set here. Any edit to the text asks the view
 * model to dismiss the error.
 */
package com.lanvolio.app.ui.redeem

import app.analytics.ScreenAnalytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.lanvolio.app.ui.base.BaseActivity
import com.lanvolio.app.util.ViewUtils
import app.ui.binding.EditRowBinding
import deeplink.DeepLinkHandler as Event
import app.events.EventChannel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources4.DrawableIds

class RedeemActivity : BaseActivity() {
  private val viewModel: RedeemViewModel by viewModel()
  private lateinit var binding: EditRowBinding
  private val screenAnalytics = ScreenAnalytics("redeem_code")

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = EditRowBinding.inflate(layoutInflater)
    setContentView(binding.root)
    ViewUtils.applyInsetPaddingListener(binding.root)
    configureViewModelObservers()
    binding.titleText.setOnClickListener {
      val code = binding.editText.text.toString()

      viewModel.submitCode(code)
    }
    binding.backButton.setOnClickListener { viewModel.navigateBack() }
    // This accepts either the IME done action or a hardware enter key-down. It returns true to
    // consume them and false so that other actions keep their default handling.
    binding.editText.setOnEditorActionListener { v, actionId, event ->
      if (actionId == EditorInfo.IME_ACTION_DONE ||
        (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)
      ) {
        hideKeyboard(v)
        viewModel.submitCode(v.text.toString())
        true
      } else {
        false
      }
    }
    binding.editText.addTextChangedListener(
      object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
          // This runs after every edit, so a shown error is dismissed as soon as the user changes
          // the code.
          viewModel.dismissError()
        }
      },
    )
  }

  override val analyticsScreen: ScreenAnalytics get() = screenAnalytics

  private fun configureViewModelObservers() {
    viewModel.state.observe(this, ::applyUiState)
    // Only the Default event is handled. Every other event is ignored here.
    viewModel.events.collectInLifecycle(this) { event ->
      if (event == Event.Default) {
        finish()
      }
    }
  }

  private fun applyUiState(state: RedeemViewModel.RedeemState) {
    showRedeemResult(showErrorMessage = state.showErrorMessage, redeemCode = state.redeemCode)
  }

  private fun showRedeemResult(
    showErrorMessage: Boolean,
    redeemCode: RedeemCode?,
  ) {
    binding.hintText.visibility = if (showErrorMessage) View.VISIBLE else View.GONE
    // The normal background is reset on every state. Without this, an error background would stay
    // after the error clears.
    binding.editText.background =
      resources.getDrawable(DrawableIds.redeem_code_background, null)

    if (showErrorMessage) {
      binding.editText.background =
        resources.getDrawable(DrawableIds.redeem_code_error_background, null)
    } else {
      // When there is no error and redeemCode is null, only the hint and the background change.
      redeemCode?.let {
        val i = Intent()
        // The caller must read these keys exactly, spaces included.
        i.putExtra("sku found", it.sku)
        i.putExtra("sku duration", it.duration)
        setResult(Activity.RESULT_OK, i)
        finish()
      }
    }
  }

  private fun hideKeyboard(view: View) {
    val imm =
      view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
  }

  companion object
}
