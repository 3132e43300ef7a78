/*
 * Drives the data generator screen. Button handlers read DataGeneratorState, run generation, a
 * database reset or a Firestore upload in viewModelScope, and write status text back into the same
 * state. Generation and reset run on Dispatchers.IO inside withProgressBar, and both show failures
 * as message text instead of rethrowing.
 */
package datagen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventChannels
import app.firestore.FirestoreHelper
import app.widget.withProgressBar
import com.lanvolio.app.repository.AuthStateRepository
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.service.setting.weightClassOf
import com.lanvolio.app.usecase.DatabaseResetter
import com.lanvolio.app.usecase.GenerateDataUseCase
import com.lanvolio.app.util.SessionGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DataGeneratorViewModel(
  private val deleteData: DatabaseResetter,
  private val generateData: GenerateDataUseCase,
  private val signInStatus: AuthStateRepository,
  private val firestoreHelper: FirestoreHelper,
  private val userDataRepository: UserDataRepository,
) : ViewModel(), DataGeneratorActions {
  val state = DataGeneratorState()
  val events = EventChannels.create<NavEvent>()

  /**
   * Maps the screen toggles onto SessionGenerator.Input. The weight is a fixed 80 kg converted to
   * the unit class of the merged profile's weight, then set to null when withWeight is off.
   */
  private fun buildGenerateOptions(): GenerateDataUseCase.GenerateDataInput {
    val generation = SessionGenerator.Input(
      numberOfDays = state.durationMinutes.toInt(),
      multipleSessionsPerDay = state.withSleepSessions,
      emptyDays = state.withEvents,
      needsSync = state.withSnoreEvents,
      weight = Weight.KG(80f)
        .convertTo(userDataRepository.getMergedProfile().weight.weightClassOf())
        .let { if (state.withWeight) it else null },
      includeBreathFlow = state.withRecordings,
      extremeDisturbances = state.randomizeDates,
      customInfluences = state.keepExisting
    )

    return GenerateDataUseCase.GenerateDataInput(
      generatorInput = generation,
      audioSamplesData = state.uploading
    )
  }

  init {
    // Runs once at construction: skipWeight starts as the user's registered flag, and filter
    // starts as the email, left empty when the email is null.
    val user = signInStatus.refreshUser()
    state.run {
      skipWeight = user.isRegisteredUser
      filter = user.email ?: ""
    }
  }

  override fun onStartUploadClicked() {
    state.skipWeight = false
    // destroySync runs synchronously before the coroutine starts, and skipWeight returns to true
    // one second after uploadAll returns.
    firestoreHelper.destroySync()

    viewModelScope.launch {
      firestoreHelper.uploadAll()

      state.message = "Upload initiated..."
      delay(1000)
      state.skipWeight = true
    }
  }

  override fun onGenerateClicked() {
    viewModelScope.launch(Dispatchers.IO) {
      withProgressBar(state) {
        state.message = ""
        try {
          generateData(
            input = buildGenerateOptions(),
            progress = { index: Int, total: Int -> state.progress = "${index + 1} / $total" }
          )
          state.message = "Done"
        } catch (t: Throwable) {
          // buildGenerateOptions is called inside the try, so a non-numeric durationMinutes throws
          // NumberFormatException and ends up here. A null message is shown as the text null.
          state.message = t.message.toString()
          t.printStackTrace()
        }
      }
    }
  }

  override fun onDeleteDbClicked() {
    viewModelScope.launch(Dispatchers.IO) {
      withProgressBar(state) {
        state.message = ""
        try {
          deleteData.resetDatabase(
            progress = { state.progress = it }
          )
          state.message = "Data deleted"
        } catch (t: Throwable) {
          state.message = t.message.toString()
          t.printStackTrace()
        }
      }
    }
  }
}
