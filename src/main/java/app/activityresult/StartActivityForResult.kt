package app.activityresult

import android.content.Context
import android.content.Intent
import e.a_2

class StartActivityForResult : ActivityResultContract<Intent, a_2>() {

    override fun createIntent(context: Context, input: Intent): Intent {
        // The caller's intent is launched unchanged.
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): a_2 {
        // Any result code is wrapped as is, including cancellation, with no check of the data.
        return a_2(resultCode, intent)
    }

    companion object
}
