/*
 * Server-side base for a Binder interface. It registers itself under a descriptor and sends each
 * incoming transaction to the subclass's dispatchTransact after checking it.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteInterfaceStub extends Binder implements IInterface {
   protected RemoteInterfaceStub(String descriptor) {
      // Registering this object lets local callers resolve the interface through
      // queryLocalInterface without going through a Parcel.
      this.attachInterface(this, descriptor);
   }

   public final IBinder asBinder() {
      return this;
   }

   public final boolean onTransact(int method, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
      // 16777215 is Binder's LAST_CALL_TRANSACTION. Codes above it are system transactions, which
      // Binder handles first. Application codes must carry the matching interface token, or
      // enforceInterface throws.
      if (method > 16777215) {
         if (super.onTransact(method, data, reply, flags)) {
            return true;
         }
      } else {
         data.enforceInterface(this.getInterfaceDescriptor());
      }

      return this.dispatchTransact(method, data, reply, flags);
   }

   protected abstract boolean dispatchTransact(int method, Parcel data, Parcel reply, int flags);
}
