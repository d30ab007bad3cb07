/*
 * ViewModel that publishes actions through LiveData and also keeps a position and a pending
 * action. Posting sets the LiveData value, which active observers receive. Setting the pending
 * action only stores it.
 */
package app.measure;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;
import app.model.Descriptor;

public final class ActionViewModel extends ViewModel {
   private final MutableLiveData liveData;
   private Descriptor pendingAction;
   /**
    * Starts at 0 until setPosition is called. No range is enforced.
    */
   private int position;

   public ActionViewModel() {
      this.liveData = new MutableLiveData();
   }

   public final MutableLiveData getLiveData() {
      return this.liveData;
   }

   public final int getPosition() {
      return this.position;
   }

   /**
    * The action passes through Intrinsics.checkNotNullParameter before being handed to liveData.setValue.
    */
   public final void postAction(Descriptor action) {
      Intrinsics.checkNotNullParameter(action, "action");
      // LiveData.setValue must be called on the main thread. It notifies active observers, and
      // each new post replaces the previous value.
      this.liveData.setValue(action);
   }

   public final void setPosition(int position) {
      this.position = position;
   }

   public final void setPendingAction(Descriptor action) {
      Intrinsics.checkNotNullParameter(action, "action");
      // Each call overwrites the earlier pending action without notifying anyone.
      this.pendingAction = action;
   }
}
