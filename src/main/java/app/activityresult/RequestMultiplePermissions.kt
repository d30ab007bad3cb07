/*
 * Asks for several runtime permissions at once and returns a map from each permission name to
 * whether it was granted. getSynchronousResult answers without launching anything when the input
 * is empty or every permission is already held. Otherwise createIntent puts the array under
 * EXTRA_PERMISSIONS with the request action. parseResult then pairs the returned names with their
 * grant codes.
 */
package app.activityresult

import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import androidx.core.content.ContextCompat
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return createRequestIntent(input)
    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        // An empty request is answered at once with an empty map, so nothing is launched.
        if (input.isEmpty()) {
            return SynchronousResult(mapOf())
        }
        // One permission not yet granted is enough to return null, which sends the whole array
        // through createIntent; for example, CAMERA granted and LOCATION denied gives null.
        for (permission in input) {
            if (ContextCompat.checkSelfPermission(context, permission) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                return null
            }
        }
        // Every requested permission is already held, so each maps to true.
        return SynchronousResult(input.associateWith { true })
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A result other than OK yields an empty map, the same as missing extras.
        if (resultCode != Activity.RESULT_OK) {
            return emptyMap()
        }
        if (intent == null) return emptyMap()
        val permissions = intent
            .getStringArrayExtra(EXTRA_PERMISSIONS)
        val grantResults = intent
            .getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)
        if (grantResults == null || permissions == null) return emptyMap()
        val grantState = grantResults.map { result ->
            result == PackageManager.PERMISSION_GRANTED
        }
        // Null names are removed before pairing, and zip stops at the shorter list; for example,
        // names [A, B] with codes [0, -1] give {A=true, B=false}.
        return permissions.filterNotNull().zip(grantState).toMap()
    }

    companion object {

        const val ACTION_REQUEST_PERMISSIONS =
            "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"

        const val EXTRA_PERMISSIONS =
            "androidx.activity.result.contract.extra.PERMISSIONS"

        const val EXTRA_PERMISSION_GRANT_RESULTS =
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"

        internal fun createRequestIntent(permissions: Array<String>): Intent {
            return Intent(ACTION_REQUEST_PERMISSIONS)
                .putExtra(EXTRA_PERMISSIONS, permissions)
        }
    }
}
