/*
 * Declares a Binder interface with one call that returns a service name, with a Stub base class
 * for the serving side and a Proxy for callers. asInterface gives a caller the Stub itself when it
 * lives in the same process and a Proxy otherwise. The Proxy sends transaction code 1, and
 * Stub.onTransact unpacks it and writes the name back. A fallback implementation, which can be set
 * only once, answers calls that the remote side does not handle.
 */
package com.hs.calendar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDaemonService extends IInterface {
    String getServiceName() throws RemoteException;

    public static abstract class Stub extends Binder implements IDaemonService {
        public static final String DESCRIPTOR = "com.hs.calendar.IDaemonService";
        public static final int TRANSACTION_getServiceName = 1;

        public Stub() {
            // Registering under DESCRIPTOR is what lets asInterface find this object locally
            // instead of wrapping it in a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static IDaemonService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IDaemonService)) {
                return new Proxy(iBinder);
            }
            return (IDaemonService) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Code 1 runs the call, one other code is answered with the descriptor string, and
            // every other code goes to Binder's default handling.
            if (i != 1) {
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
            // Fails unless the request begins with the interface token that Proxy writes; the
            // reply is a no-exception header and then the name, the order in which Proxy reads
            // them.
            parcel.enforceInterface(DESCRIPTOR);
            String serviceName = getServiceName();
            parcel2.writeNoException();
            parcel2.writeString(serviceName);
            return true;
        }

        public static class Proxy implements IDaemonService {
            public static IDaemonService sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getServiceName() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A false return means the code was not handled, so a registered fallback
                    // answers instead; otherwise any exception the remote side wrote is rethrown
                    // before the string is read.
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getServiceName();
                    }
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }

        public static boolean setDefaultImpl(IDaemonService iDaemonService) {
            // Keeps only the first non-null implementation; later or null arguments are refused
            // with false.
            if (Proxy.sDefaultImpl != null || iDaemonService == null) {
                return false;
            }
            Proxy.sDefaultImpl = iDaemonService;
            return true;
        }

        public static IDaemonService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    class Default implements IDaemonService {
        public String getServiceName() throws RemoteException {
            return null;
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
