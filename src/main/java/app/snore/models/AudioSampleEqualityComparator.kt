/*
 * Treats two audio samples as the same when both session id and start-time timezone offset match;
 * no other field is compared.
 */
package app.snore.models

import com.lanvolio.app.data.AudioSample

object AudioSampleEqualityComparator : Function2<AudioSample, AudioSample, Boolean> {
    override fun invoke(local: AudioSample, remote: AudioSample): Boolean {
        return local.sessionId == remote.sessionId &&
                local.startTimeTzOffset == remote.startTimeTzOffset
    }
}
