/*
 * Client-side base for a Binder interface. A subclass gets a parcel from newParcel, writes its
 * arguments into it, and sends it with transactChecked for a two-way call or transactOneway for a
 * one-way call. Both send methods recycle the data parcel, so it must not be used after sending.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteInterfaceProxy implements IInterface {
   private final IBinder binder;
   private final String descriptor;

   protected RemoteInterfaceProxy(IBinder binder, String descriptor) {
      this.binder = binder;
      this.descriptor = descriptor;
   }

   public final IBinder asBinder() {
      return this.binder;
   }

   protected final Parcel newParcel() {
      Parcel parcel = Parcel.obtain();
      // The interface token goes first so the receiving stub's enforceInterface check can match
      // this descriptor.
      parcel.writeInterfaceToken(this.descriptor);
      return parcel;
   }

   protected final void transactChecked(int method, Parcel data) throws android.os.RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         this.binder.transact(method, data, reply, 0);
         // readException rethrows any exception the remote side wrote. The reply is recycled
         // before returning, so only its exception status is ever used.
         reply.readException();
      } finally {
         data.recycle();
         reply.recycle();
      }
   }

   protected final void transactOneway(int method, Parcel data) {
      try {
         try {
            // Flag 1 is FLAG_ONEWAY: no reply parcel is passed, and transact does not wait for the
            // remote side.
            this.binder.transact(method, data, null, 1);
         } finally {
            data.recycle();
         }
      } catch (Throwable thrown) {
         // A RemoteException from transact is rethrown unchanged through sneakyThrow, so this
         // method needs no throws clause.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so any Throwable passes through unwrapped. The
      // RuntimeException return type only lets callers write throw.
      throw (T) thrown;
   }
}
