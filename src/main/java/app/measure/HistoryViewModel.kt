package app.measure

import androidx.lifecycle.ViewModel
import app.settings.AppDao

/**
 * View model registered for the history screens; it holds the AppDao the Dagger graph gives it.
 */
class HistoryViewModel(private val repositories: AppDao) : ViewModel()
