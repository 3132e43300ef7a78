/*
 * Hosts the backup import/export Compose screen and connects it to Android activities. The view
 * model is built lazily from the required "paths" argument and a BackupUseCase. That use case gets
 * its archiver and callbacks from the context's service provider, with a default for each.
 * onCreateView renders the view model's state. onViewCreated collects its one-off actions and
 * turns them into a back-stack pop, a content picker launch or a send intent. The first use of
 * viewModel needs the fragment attached with arguments, because it calls requireContext and
 * requireArguments.
 */
package app.backup.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.archive.ArchiveOperations
import app.archive.ZipArchiver
import app.util2.ServiceProvider
import app.util2.findServiceProvider
import kotlinx.coroutines.launch

class DataImExFragment : Fragment() {

    companion object {}

    private val locator: ServiceProvider by lazy { createLocator() }

    private val viewModel: DataImExViewModel by lazy { createViewModel() }

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created, as
     * the Activity Result API requires; the picked Uri, which is null when the user cancels, goes
     * straight to the view model.
     */
    private val filePicker: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri -> viewModel.onFilePicked(uri) }

    private fun createLocator() = requireContext().findServiceProvider()

    private fun createViewModel(): DataImExViewModel {
        // A missing "paths" array fails at once with IllegalArgumentException; otherwise the array
        // is copied into a list for DataImExArgs.
        val paths = requireArguments().getStringArray("paths")
            ?: throw IllegalArgumentException("No StringArray passed as 'paths' argument!")
        val args = DataImExArgs(paths = paths.toList())
        val context = requireContext()
        // runCatching turns any failed service lookup into the fallback: a provider without
        // ArchiveOperations gives a ZipArchiver, and one without ImExCallbacks gives the no-op
        // callbacks.
        val useCase = BackupUseCase(
            context = context,
            zipper = runCatching { locator.getService(ArchiveOperations::class) }
                .getOrElse { ZipArchiver(requireContext()) },
            listener = runCatching { locator.getService(ImExCallbacks::class) }
                .getOrElse { ImExCallbacks.NoOp },
        )
        return DataImExViewModel(args, useCase).also { vm ->
            viewModelStore.put("DataImExViewModel", vm)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        val ctx = inflater.context
        return ComposeView(ctx).apply {
            setContent {
                MaterialTheme(colorScheme = darkColorScheme()) {
                    CompositionLocalProvider(LocalContentColor provides Color.White) {
                        DataImExScreen(viewModel.state, viewModel)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
    }

    private fun bindViewModel() {
        lifecycleScope.launch {
            // Actions are collected only while the fragment is at least RESUMED; collection is
            // cancelled when it drops below that state and restarts on the next resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.events.collect { action ->
                    when (action) {
                        DataImExAction.Close -> {
                            requireActivity().supportFragmentManager.popBackStack()
                        }

                        DataImExAction.RequestBackupFile -> {
                            filePicker.launch("*/*")
                        }

                        is DataImExAction.ShareIntent -> {
                            val context: Context = requireActivity()
                            val intent = Intent(Intent.ACTION_SEND).apply {
                                type = "application/zip"
                                putExtra(Intent.EXTRA_STREAM, action.uri)
                            }
                            context.startActivity(intent)
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}
