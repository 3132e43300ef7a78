/*
 * Shows the settings screen and routes its taps. A SettingsPresenterImpl, built in onCreate over a
 * SettingsInteractor, receives most clicks and answers through the SettingsView methods here: it
 * shows or hides rows, opens dialogs, links and share sheets. Plain navigation rows start their
 * activity directly, and the language row goes to the host activity through
 * SettingsFragmentListener. Views are bound by ButterKnife in onCreateView, so any callback that
 * touches a row field needs a created view. While the fragment is resumed, a local
 * "purchase-changed" broadcast repeats the refresh that runs on resume.
 */
package com.lanvolio.app.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.AnalyticsKeys;
import com.lanvolio.app.R;
import com.lanvolio.app.databinding.SettingsFragmentBinding;
import com.lanvolio.app.util.FeedbackSender;
import com.lanvolio.app.util.FragmentHelper;
import com.lanvolio.app.util.ImageSaver;
import com.lanvolio.app.util.RateAppHelper;
import com.lanvolio.app.cloud.FirebaseLoginRegisterActivity;
import com.lanvolio.app.settings.profile.SettingsProfileActivity;
import com.lanvolio.app.settings.storage.SettingsStorageActivity;
import com.lanvolio.app.ui.PurchasePopupDialog;
import com.lanvolio.app.ui.PurchaseFeature;
import com.lanvolio.app.ui.base.BaseFragment;
import com.lanvolio.app.ui.dialogs.ConfirmDialog;
import com.lanvolio.app.ui.settings.SettingsAudioActivity;
import com.lanvolio.app.ui.settings.SettingsDebugActivity;
import com.lanvolio.app.ui.settings.SettingsDeleteAudioActivity;
import com.lanvolio.app.ui.settings.SettingsExportActivity;
import com.lanvolio.app.ui.settings.SettingsInfoActivity;
import com.lanvolio.app.ui.settings.SettingsTroubleshootActivity;
import com.lanvolio.service.data.PromotedProduct;


public class SettingsFragment extends BaseFragment implements SettingsView {

    @BindView(R.id.item_like) View like;
    @BindView(R.id.item_tell_a_friend) View tellFriend;
    @BindView(R.id.item_twitter) View twitter;
    @BindView(R.id.item_beta_tester) View betaTester;
    @BindView(R.id.item_feedback) View feedback;
    @BindView(R.id.scroll) ScrollView scroll;
    @BindView(R.id.promoted_products) LinearLayout promotedProducts;
    @BindView(R.id.item_rate) MenuItemView rate;
    @BindView(R.id.root_container) RelativeLayout rootContainer;

    @BindView(R.id.notifications_switch) SwitchCompat notificationsSwitch;
    @BindView(R.id.item_cloud_sync) View cloudSync;
    @BindView(R.id.item_troubleshooting) View troubleshooting;
    @BindView(R.id.item_debug) View debug;
    @BindView(R.id.item_instructions) View instructionsItem;
    @BindView(R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.item_notifications_ja) View notificationJa;
    @BindView(R.id.item_support_inquiries_ja) View supportInquiriesJa;
    @BindView(R.id.item_faq_ja) View faqJp;
    @BindView(R.id.item_eula_ja) View eulaJa;
    @BindView(R.id.item_product_info_ja) View productInfoJa;
    @BindView(R.id.item_privacy_ja) View privacyJp;

    /**
     * Lives from onCreate to onDestroy, longer than any single inflated view of this fragment.
     */
    private SettingsPresenter presenter;

    /**
     * The host activity, set in onAttach and cleared in onDetach, so a language click is only
     * handled while the fragment is attached.
     */
    private SettingsFragmentListener listener;

    /**
     * Instantiates a new {@link SettingsFragment}.
     */
    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must implement SettingsFragmentListener, because the next line casts it without
        // a further check.
        FragmentHelper.checkImplements(activity, SettingsFragmentListener.class);

        listener = (SettingsFragmentListener) activity;
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Process-wide AppCompat switch that lets vector drawables load from resources on older
        // platforms; it is set here, before onCreateView inflates the layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        SettingsInteractor interactor = new SettingsInteractor(getSettings(), getSessionManager(), getPurchaseManager(), new SettingsStore(), new SettingsPreferences(getContext()));
        presenter = new SettingsPresenterImpl(interactor);
        // Attached before the layout is inflated, so a presenter call that reaches row fields must
        // wait until onCreateView has bound them; refresh is first requested in onResume.
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        SettingsFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false);
        // ButterKnife fills the @BindView fields and wires the @OnClick methods below from the
        // inflated root.
        ButterKnife.bind(this, binding.getRoot());
        setupToolbar(toolbar);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        presenter.trackScreen(AnalyticsKeys.SETTINGS_SCREEN);

        final String appName = getString(R.string.app_name);
        // The label takes the app name as a format argument, so it is set in code and overrides
        // any label given in XML.
        rate.setLabelText(getString(R.string.recommend_lanvolio, appName));

        // Runs once for each created view, and each view has a fresh promoted_products container,
        // so rows are never added twice to the same container.
        populatePromotedProducts();
    }

    @OnClick(R.id.background) protected void onBackgroundClicked() {
        presenter.onBackgroundClicked();
    }

    @OnClick(R.id.item_language) void onLanguageClicked() {
        listener.onLanguageSelected();
    }

    @OnClick(R.id.item_rate) void onRateContainerClicked() {
        // The rating flow starts here, before the presenter hears of the click.
        new RateAppHelper(getActivity(), getAnalytics()).launch();
        presenter.onRateClicked();
    }

    @OnClick(R.id.item_export_data) void onExportDataClicked() {
        presenter.onExportDataClicked();
    }

    @OnClick(R.id.item_cloud_sync) void onOnlineBackupClicked() {
        presenter.onOnlineBackupClicked();
    }

    @OnClick(R.id.item_tell_a_friend) void onTellAFriendClicked() {
        presenter.onTellAFriendClicked();
    }

    @OnClick(R.id.item_twitter) void onTwitterClicked() {
        presenter.onTwitterClicked();
    }

    @OnClick(R.id.item_feedback) void onSendFeedbackClicked() {
        presenter.onSendFeedbackClicked();
    }

    @OnClick(R.id.item_like) void onLikeClicked() {
        presenter.onLikeClicked();
    }

    @OnClick(R.id.item_beta_tester) void onBecomeBetaTesterClicked() {
        presenter.onBecomeBetaTesterClicked();
    }

    @OnClick(R.id.item_instructions) void onInfoClicked() {
        launchActivity(SettingsInfoActivity.class);
    }

    @OnClick(R.id.item_profile) void onProfileClicked() {
        launchActivity(SettingsProfileActivity.class);
    }

    @OnClick(R.id.notification_settings_overlay) void onNotificationsClick() {
        presenter.onNotificationsClicked();
    }

    @OnClick(R.id.item_delete_old) void onDeleteOldAudioClick() {
        launchActivity(SettingsDeleteAudioActivity.class);
    }

    @OnClick(R.id.item_storage_settings) void onStorageSettingsClicked() {
        launchActivity(SettingsStorageActivity.class);
    }

    @OnClick(R.id.item_troubleshooting) void onTroubleshootClicked() {
        launchActivity(SettingsTroubleshootActivity.class);
    }

    @OnClick(R.id.item_debug) void onDebugClicked() {
        launchActivity(SettingsDebugActivity.class);
    }

    @OnClick(R.id.item_audio_settings) void onAudioSettingsClicked() {
        launchActivity(SettingsAudioActivity.class);
    }

    @OnClick(R.id.item_support_inquiries_ja) void onSupportInquiriesClick() {
        presenter.onSupportInquiriesClicked();
    }

    @OnClick(R.id.item_faq_ja) void onFaqClick() {
        presenter.onFaqClicked();
    }

    @OnClick(R.id.item_eula_ja) void onEulaClick() {
        presenter.onEulaClicked();
    }

    @OnClick(R.id.item_product_info_ja) void onProductInfoClick() {
        presenter.onProductInfoClicked();
    }

    @OnClick(R.id.item_privacy_ja) void onPrivacyClick() {
        presenter.onPrivacyClicked();
    }

    private void launchActivity(Class activity) {
        startActivity(new Intent(getActivity(), activity));
    }

    @Override
    public void onDestroy() {
        // Pairs with attachView in onCreate.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Padding and presenter state are recomputed on every resume, which includes returning
        // from each sub-screen started here.
        updateScrollPadding();
        presenter.refresh();
        // Registered here and unregistered in onPause, so purchase changes are handled only while
        // this screen is in the foreground. The receiver is a single final instance, so unregister
        // removes the same object.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(purchaseReceiver, new IntentFilter("purchase-changed"));
        // This tracking runs on every resume, apart from the presenter's trackScreen call made
        // once per created view.
        getScreenTracker().trackScreen("settingsScreen");
    }

    @Override public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(purchaseReceiver);
        super.onPause();
    }

    private final BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            updateScrollPadding();
            presenter.refresh();
        }
    };

    /**
     * Sets only the bottom padding to 0 and keeps the other three sides; the null checks skip it
     * when the view is not bound or no activity is attached.
     */
    private void updateScrollPadding() {
        final FragmentActivity activity = getActivity();
        if (scroll != null && activity != null) {
            scroll.setPadding(scroll.getPaddingLeft(), scroll.getPaddingTop(), scroll.getPaddingRight(), 0);
        }
    }

    /**
     * Adds one settings_line row for each promoted product from remote config, with its icon,
     * title and subtitle and a click that opens the product's url. A null array adds nothing, and
     * products without an icon name are skipped. For example, three products with icons A, null
     * and C give two rows, for the first and the third.
     */
    private void populatePromotedProducts() {
        final PromotedProduct[] promotedProductArray = getRemoteConfig().getPromotedProducts();
        if (promotedProductArray != null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            for (PromotedProduct promotedProduct : promotedProductArray) {
                final String icon = promotedProduct.icon;
                if (icon != null) {
                    // attachToRoot false returns the row itself, so its children can be filled
                    // before addView attaches it.
                    final View view = layoutInflater.inflate(R.layout.settings_line, promotedProducts, false);
                    ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(loadIconDrawable(icon));
                    ((TextView) view.findViewById(R.id.label)).setText(promotedProduct.title);
                    ((TextView) view.findViewById(R.id.sub_label)).setText(promotedProduct.subtitle);
                    view.setOnClickListener(new PromotedProductClickListener(this, promotedProduct));
                    promotedProducts.addView(view);
                }
            }
        }
    }

    /**
     * Package-private, so same-package classes such as PromotedProductClickListener can call it;
     * the view argument is not used.
     */
    final void onPromotedProductClicked(final PromotedProduct promotedProduct, View view) {
        openUrl(promotedProduct.url);
    }

    private Drawable loadIconDrawable(String iconName) {
        // The presenter maps the icon name to a drawable resource id; an id missing from the
        // resources makes getDrawable throw Resources.NotFoundException.
        int resId = presenter.iconResourceFor(iconName);
        return getContext().getResources().getDrawable(resId);
    }
    @Override
    public void openFacebookPage() {
        try {
            // getPackageInfo throws when this package is not installed, which sends control to the
            // web page in the catch. Catching Exception also covers a failure to start the app
            // link.
            getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/100000000000001")));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleBrand")));
        }
        // Tracked after either branch.
        getAnalytics().trackEvent("Action", "Open Facebook");
    }

    @Override
    public void openCloudLogin() {
        launchActivity(FirebaseLoginRegisterActivity.class);
    }

    @Override
    public void openExportData() {
        // Non-premium users get the purchase popup for PREMIUM instead of the export screen.
        if (getPurchaseManager().isPremium()) {
            launchActivity(SettingsExportActivity.class);
        } else {
            PurchasePopupDialog.showPopup(getActivity(), PurchaseFeature.PREMIUM);
        }
    }

    @Override
    public void shareWithFriend() {
        final Intent tellFriendIntent = new Intent(Intent.ACTION_SEND);
        tellFriendIntent.setType("text/html");
        tellFriendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.SNORING_APP));
        tellFriendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.TELL_A_FRIEND_MESSAGE) + "\n\nhttp://brand.example/get\n\n");

        final Bitmap imageToShare = BitmapFactory.decodeResource(getResources(), R.drawable.tell_friend_logo);
        // The logo is stored through the content resolver. If that returns a null path, the share
        // still goes out with text only.
        final String sharedImagePath = ImageSaver.insertImage(getActivity().getContentResolver(), imageToShare, "ExampleBrand-Export", null);
        if (sharedImagePath != null) {
            tellFriendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(sharedImagePath));
        }

        startActivity(Intent.createChooser(tellFriendIntent, "Send:"));

        getAnalytics().trackEvent("Action", "Tell Friend");
    }

    @Override
    public void sendFeedback() {
        final FeedbackSender feedbackSender = new FeedbackSender(getContext(), getAnalytics());
        feedbackSender.send();
    }

    @Override
    public void openTwitter() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/user?screen_name=ExampleBrand")));
        getAnalytics().trackEvent("Action", "Open Twitter");
    }

    @Override
    public void openBetaTesting() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/apps/testing/com.lanvolio.app")));
        getAnalytics().trackEvent("Action", "Open Beta Testers Link");
    }

    @Override
    public boolean isTroubleshootVisible() {
        // Reads the row's current visibility instead of a stored flag, so it reflects the latest
        // showItems or hideItems call, or else the layout default.
        return troubleshooting.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showTroubleshootEnabled() {
        Toast.makeText(getContext(), R.string.troubleshoot_menu_enabled, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNotificationsDialog() {
        new ConfirmDialog.ConfirmDialogBuilder(getActivity())
                .setTitle(R.string.notifications_title)
                .setDescription(R.string.notifications_description)
                .setPositiveButton(R.string.turn_on_notifications)
                .setNegativeButton(R.string.turn_off_notifications)
                .setPositiveListener(new EnableNotificationsListener(this))
                .setNegativeListener(new DisableNotificationsListener(this))
                .build()
                .showDialog();
    }

    /**
     * Package-private, so same-package classes such as the notification dialog listeners built
     * with this fragment can call it; it passes the choice to the presenter.
     */
    final void onNotificationsDisabled() {
        presenter.onNotificationsDisabled();
    }

    final void onNotificationsEnabled() {
        presenter.onNotificationsEnabled();
    }

    @Override
    public void setNotificationsSwitch(boolean enabled) {
        notificationsSwitch.setChecked(enabled);
    }

    @Override
    public void showBrowserDialog(String url) {
        // Only the positive button gets a listener, and that listener carries the url to open.
        new ConfirmDialog.ConfirmDialogBuilder(getActivity())
                .setTitle(R.string.browser_dialog_title)
                .setDescription(R.string.browser_dialog_description)
                .setPositiveButton(R.string.open_web_browser)
                .setNegativeButton(R.string.close_web_browser)
                .setPositiveListener(new OpenBrowserListener(this, url))
                .build()
                .showDialog();
    }
    
    /**
     * Package-private, so same-package listeners can open a url through openUrl.
     */
    final void openLink(String url) {
        openUrl(url);
    }

    @Override
    public void showItems(SettingsItem... items) {
        setItemsVisibility(items, View.VISIBLE);
    }

    @Override
    public void hideItems(SettingsItem... items) {
        setItemsVisibility(items, View.GONE);
    }

    /**
     * showItems and hideItems pass their varargs here as an array, and an empty array changes
     * nothing. Each item goes through findItemView, so an unmapped item throws partway through,
     * after the earlier items have already changed.
     */
    private void setItemsVisibility(SettingsItem[] items, int visibility) {
        for (SettingsItem item : items) {
            final View itemView = findItemView(item);
            itemView.setVisibility(visibility);
        }
    }

    /**
     * Maps each SettingsItem to its bound row. A constant with no case throws
     * IllegalArgumentException naming it, so a new constant needs a case here before the presenter
     * shows or hides it. The result is null before onCreateView has bound the fields.
     */
    private View findItemView(final SettingsItem settingsItem) {
        final View itemView;
        switch (settingsItem) {
            case INSTRUCTIONS:
                itemView = instructionsItem;
                break;
            case DEBUG:
                itemView = debug;
                break;
            case RATE:
                itemView = rate;
                break;
            case TROUBLESHOOT:
                itemView = troubleshooting;
                break;
            case FIRESTORE_SYNC:
                itemView = cloudSync;
                break;
            case NOTIFICATIONS_JA:
                itemView = notificationJa;
                break;
            case TELL_A_FRIEND:
                itemView = tellFriend;
                break;
            case LIKE_FACEBOOK:
                itemView = like;
                break;
            case TWITTER:
                itemView = twitter;
                break;
            case FEEDBACK:
                itemView = feedback;
                break;
            case SUPPORT_INQUIRIES_JA:
                itemView = supportInquiriesJa;
                break;
            case FAQ_JA:
                itemView = faqJp;
                break;
            case EULA_JA:
                itemView = eulaJa;
                break;
            case PRODUCT_INFO_JA:
                itemView = productInfoJa;
                break;
            case PRIVACY_JA:
                itemView = privacyJp;
                break;
            case BETA_TESTER:
                itemView = betaTester;
                break;
            default:
                throw new IllegalArgumentException(settingsItem.name());
        }
        return itemView;
    }

    private void openUrl(String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * The host activity must implement this; it receives the language row's clicks.
     */
    public interface SettingsFragmentListener {
        void onLanguageSelected();
    }
}
