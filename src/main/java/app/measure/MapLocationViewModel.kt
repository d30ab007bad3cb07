/*
 * Holds the latest map location as a StateFlow, starting from a zeroed location marked
 * NoMapLocationError.
 */
package app.measure

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.MapLocation
import app.model.NoMapLocationError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MapLocationViewModel:ViewModel(){
	private val locationState= MutableStateFlow(MapLocation(
		0.0,0.0,0f,0f,false,errorCode = NoMapLocationError))
	
	val locationFlow:StateFlow<MapLocation>
		get() = locationState
	
	/**
	 * Collectors see only the newest value, and an equal value does not notify them again.
	 */
	fun setMapLocation(mapLocation:MapLocation){
		viewModelScope.launch{
			locationState.emit(mapLocation)
		}
	}
	
}
