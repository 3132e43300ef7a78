/*
 * Converts the matched-remedy records kept in AppSettings to remedy and match-type pairs and back,
 * running both directions on the IO dispatcher.
 */
package app.calvilor

import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.calvilor.data.MatchedRemedy
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItem
import com.lanvolio.domain.features.calvilor.MatchType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemedyMatchResultStorageUseCase(private val settings: AppSettings) {

    suspend fun read(): List<Pair<RemedyMatcherItem, MatchType>> = withContext(Dispatchers.IO) {
        settings.matchedRemedies.mapNotNull {
            // A record whose remedyId RemedyMatcherItem.fromId cannot resolve is dropped, so read
            // can return fewer pairs than write stored.
            RemedyMatcherItem.fromId(it.remedyId)?.let { remedy -> Pair(remedy, it.matchType) }
        }
    }

    suspend fun write(remedies: List<Pair<RemedyMatcherItem, MatchType>>): Unit = withContext(Dispatchers.IO) {
        settings.matchedRemedies = remedies.map { MatchedRemedy(it.first.id, it.second) }
    }
}
