/*
 * After a one-second suspending delay, run sets canSelectPic on the given FeedbackActivity to
 * true.
 */
package app.feedback

import com.valnevex.weather.setting.FeedbackActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class FeedbackDelayCoroutine constructor(private val scope: CoroutineScope, private val activity: FeedbackActivity) {

    suspend fun run() {
        delay(1000)
        activity.canSelectPic = true
    }

}
