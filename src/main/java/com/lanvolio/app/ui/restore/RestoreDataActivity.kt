/*
 * Lets the user restore a subscription after signing in, either through SignInToFirebaseActivity
 * or through Google Sign-In. On the Google path, startGoogleSignIn leads to onActivityResult, then
 * handleSignInResult, then firebaseAuthWithGoogle, which exchanges the Google ID token for a
 * Firebase sign-in and then calls restorePurchases. On the other path, SignInToFirebaseActivity
 * returns a result code that either starts restorePurchases directly or falls back to the Google
 * path. restorePurchases turns the subscription state into one of three outcomes: the success
 * screen, the expired screen, or an error dialog. googleSignInClient is created in onCreate, and
 * every outcome that signs out relies on it.
 */
package com.lanvolio.app.ui.restore

import purchase.PurchaseManager
import com.lanvolio.app.ui.base.BaseActivity
import resources.ColorIds
import resources.StringRes
import analytics.ScreenName
import dialog.MessageDialog
import subscription.SubscriptionManager
import subscription.SubscriptionState
import databinding.RestoreDataBinding
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.lanvolio.app.FeatureFlags
import com.lanvolio.app.service.Settings
import com.lanvolio.app.ui.more.cloud.signin.SignInToFirebaseActivity
import com.lanvolio.app.ui.more.cloud.success.FirebaseSuccessActivity
import com.lanvolio.app.ui.purchase.SubscriptionExpiredActivity
import java.util.Date
import org.koin.android.ext.android.get
import zg.a_2

class RestoreDataActivity : BaseActivity() {

	private lateinit var binding: RestoreDataBinding
	/**
	 * The three collaborators are resolved from Koin lazily, on first use, rather than at
	 * construction.
	 */
	private val settings: Settings by lazy { get() }
	private val purchaseManager: PurchaseManager by lazy { get() }
	private val subscriptionManager: SubscriptionManager by lazy { get() }
	override val screen: ScreenName = ScreenName("restore_data")
	/**
	 * This is built in onCreate, so startGoogleSignIn and every sign-out path must run only after
	 * onCreate.
	 */
	private lateinit var googleSignInClient: GoogleSignInClient

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

		binding = RestoreDataBinding.inflate(LayoutInflater.from(this))
		setContentView(binding.getRoot())
		setSupportActionBar(this.binding.toolbar)
		this.setTitle(StringRes.restore_data)
		supportActionBar?.let {
			it.s(true)
		}

		// Requesting an ID token with the web client ID makes the returned account carry the token
		// that firebaseAuthWithGoogle hands to GoogleAuthProvider.
		val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
			.requestIdToken(FeatureFlags.WEB_CLIENT_ID)
			.requestEmail()
			.build()
		googleSignInClient = GoogleSignIn.getClient(this, gso)

		// This screen is launched for a result, and its result code is handled in onActivityResult
		// under RC_FIREBASE_SIGN_IN.
		binding.firebaseSignInButton.setOnClickListener { view ->
			startActivityForResult(Intent(this, SignInToFirebaseActivity::class.java), RC_FIREBASE_SIGN_IN)
		}

		binding.googleSignInButton.setOnClickListener { view ->
			startGoogleSignIn()
		}
	}

	override fun onPostCreate(savedInstanceState: Bundle?) {
		super.onPostCreate(savedInstanceState)

		applyStatusBarColor(ColorIds.status_bar)
		applyNavigationBarColor(ColorIds.navigation_bar)
	}

	fun startGoogleSignIn() {
		val signInIntent = googleSignInClient.getSignInIntent()
		startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN)
	}

	/**
	 * Results are routed by request code. For Google sign-in, resultCode is not checked, because a
	 * cancelled or failed sign-in shows up as an ApiException when the task is unwrapped.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		if (requestCode == RC_GOOGLE_SIGN_IN) {
			val task = GoogleSignIn.getSignedInAccountFromIntent(data)
			handleSignInResult(task)
		} else if (requestCode == RC_FIREBASE_SIGN_IN) {
			// result codes returned by SignInToFirebaseActivity
			if (resultCode == 4) {
				// Code 4 starts the subscription check. Code 7 switches to Google sign-in. Any
				// other code leaves this screen open with nothing started.
				restorePurchases()
			}
			if (resultCode == 7) {
				startGoogleSignIn()
			}
		}
	}

	/**
	 * getResult is given ApiException so that failures surface as that type, letting the catch log
	 * the status code. A null account and an exception both end with the same toast and keep the
	 * screen open.
	 */
	private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
		try {
			val account = completedTask.getResult(ApiException::class.java)
			if (account != null) {
				a_2.a.t(TAG).a("signInResult:account=" + account.getEmail())
				firebaseAuthWithGoogle(account)
			} else {
				a_2.a.t(TAG).n("Sign in failed, account was null")
				Toast.makeText(this, StringRes.sign_in_failed, Toast.LENGTH_SHORT).show()
			}
		} catch (e: ApiException) {
			a_2.a.t(TAG).n("signInResult:failed code=" + e.statusCode)
			Toast.makeText(this, StringRes.sign_in_failed, Toast.LENGTH_SHORT).show()
		}
	}

	private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount) {
		// Only the ID token is used; the access-token argument is passed as null.
		val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
		// Both listeners fire asynchronously. Success continues to restorePurchases, and failure
		// goes to onRestoreFailed.
		FirebaseAuth.getInstance().signInWithCredential(credential)
			.addOnSuccessListener { authResult -> onFirebaseSignInSuccess(authResult) }
			.addOnFailureListener { it -> onFirebaseSignInFailure(it) }
	}

	private fun onFirebaseSignInSuccess(authResult: AuthResult) {
		restorePurchases()
	}

	private fun onFirebaseSignInFailure(it: Exception) {
		onRestoreFailed()
	}

	/**
	 * The throwable is ignored, and the outcome depends on the state alone. Valid and Active are
	 * handled the same way.
	 */
	fun restorePurchases() {
		subscriptionManager.checkSubscription { state: SubscriptionState, throwable: Throwable? ->
			when (state) {
				is SubscriptionState.Valid -> onValidSubscriptionFound()
				is SubscriptionState.Active -> onValidSubscriptionFound()
				is SubscriptionState.Expired -> {
					val dateExpired = state.expiryDate
					onSubscriptionExpired(dateExpired)
				}
				is SubscriptionState.Failed -> showSignOutError()
			}
		}
	}

	/**
	 * The Google account is signed out before the error appears. The dialog is skipped if the
	 * activity is finishing or destroyed, since the asynchronous callback can arrive after the
	 * screen has closed.
	 */
	fun showSignOutError() {
		googleSignInClient.signOut()
		if (!isFinishing() && !isDestroyed()) {
			MessageDialog.MessageDialogBuilder(this)
				.setTitle(getString(StringRes.sign_out_error_title))
				.setMessage(StringRes.sign_out_error_message)
				.setCancelable(false)
				.show()
		}
	}

	/**
	 * The screen resets the sender to 0, flags the profile for sync and records the restore. It
	 * then closes itself so that Back does not return here from FirebaseSuccessActivity.
	 */
	fun onValidSubscriptionFound() {
		showToast("Valid subscription found")
		settings.setSender(0L)
		settings.setProfileNeedsSync(true)
		subscriptionManager.markSubscriptionRestored()
		finish()
		startActivity(Intent(this, FirebaseSuccessActivity::class.java))
	}

	/**
	 * After recording the expiry and signing out, the screen picks the expired-screen variant
	 * based on whether the stored purchase is a subscription.
	 */
	fun onSubscriptionExpired(dateExpired: Date?) {
		subscriptionManager.markSubscriptionExpired()

		googleSignInClient.signOut()
		showToast("Expired subscription found")
		finish()
		if (purchaseManager.purchaseInfo().isSubscription()) {
			startActivity(SubscriptionExpiredActivity.createSubscriptionIntent(this))
		} else {
			startActivity(SubscriptionExpiredActivity.createIntent(this))
		}
	}

	/**
	 * Unlike the success and expired outcomes, this one does not finish the activity, so the user
	 * can retry from the same screen.
	 */
	fun onRestoreFailed() {
		googleSignInClient.signOut()
		showToast("Error obtaining profile")
		MessageDialog.MessageDialogBuilder(this)
			.setTitle(getString(StringRes.restore_failed_title))
			.setMessage(StringRes.restore_failed_message)
			.setCancelable(false)
			.show()
	}
	fun showToast(text: String?) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show()
	}

	companion object {
		const val TAG: String = "RestoreDataActivity"
		/**
		 * These two request codes tell the two launched activities apart in onActivityResult.
		 */
		const val RC_GOOGLE_SIGN_IN: Int = 445
		const val RC_FIREBASE_SIGN_IN: Int = 446
	}
}
