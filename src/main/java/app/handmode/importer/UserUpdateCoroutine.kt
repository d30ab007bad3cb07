/*
 * Updates the stored licence: with clear set it stores null and stops; otherwise it stores idKey
 * only when idKey is non-null and parses as a HandModeUser with the repository's getMoshiAccess()
 * value, and leaves the licence untouched otherwise.
 */
package app.handmode.importer

import ch_s.ru.ir2mpro.handmode.models.HandModeUser
import kotlinx.coroutines.CoroutineScope

internal class UserUpdateCoroutine(
    val clear: Boolean,
    private val repository: HandModeRepository,
    private val idKey: String?
) {
    internal suspend fun runSuspend(scope: CoroutineScope) {

        if (clear) {
            repository.getSettingsAccess().setLicence(null)
            return
        }
        repository.getMoshiAccess().let { rs ->
            if (idKey == null || HandModeUser.fromJson(rs, idKey) == null) {
                return
            }
            repository.getSettingsAccess().setLicence(idKey)
        }
    }
}
