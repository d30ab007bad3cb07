package app.activityresult

import android.content.Context
import android.content.Intent
import e.a_2
import e.g_2

class StartIntentSenderForResult : ActivityResultContract<g_2, a_2>() {

    override fun createIntent(context: Context, input: g_2): Intent {
        // The g_2 input goes into the intent as the EXTRA_INTENT_SENDER_REQUEST extra, under this
        // action.
        return Intent(ACTION_INTENT_SENDER_REQUEST)
            .putExtra(EXTRA_INTENT_SENDER_REQUEST, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): a_2 {
        // The result code and data are passed through unchecked, as in StartActivityForResult.
        return a_2(resultCode, intent)
    }

    companion object {
        const val ACTION_INTENT_SENDER_REQUEST =
            "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST"

        const val EXTRA_INTENT_SENDER_REQUEST =
            "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST"
    }
}
