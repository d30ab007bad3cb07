package app.measure

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * View model registered in the Hilt map under app.measure.MeasureViewModel; it holds the
 * application the Dagger graph gives it.
 */
class MeasureViewModel(application: Application) : AndroidViewModel(application)
