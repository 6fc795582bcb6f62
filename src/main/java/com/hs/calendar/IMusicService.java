/*
 * Declares a Binder interface with two calls, start and stop, that take no arguments and return
 * nothing, with a Stub base class for the serving side and a Proxy for callers. asInterface
 * returns the Stub itself in the same process and a Proxy otherwise. The Proxy sends transaction
 * code 1 for start and 2 for stop, and Stub.onTransact dispatches on that code. A fallback
 * implementation, which can be set only once, answers calls that the remote side does not handle.
 */
package com.hs.calendar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMusicService extends IInterface {
    void start() throws RemoteException;

    void stop() throws RemoteException;

    public static abstract class Stub extends Binder implements IMusicService {
        public static final String DESCRIPTOR = "com.hs.calendar.IMusicService";
        public static final int TRANSACTION_start = 1;
        public static final int TRANSACTION_stop = 2;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface find this object, so callers
            // in the same process skip marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IMusicService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IMusicService)) {
                return new Proxy(iBinder);
            }
            return (IMusicService) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatch: 1 runs start, 2 runs stop, one further code is answered with the descriptor
         * string, and any other code falls through to Binder's default handling.
         */
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                if (i != 2) {
                    if (i != 1598968902) {
                        return super.onTransact(i, parcel, parcel2, i2);
                    }
                    parcel2.writeString(DESCRIPTOR);
                    return true;
                }
                // Each call first checks the interface token Proxy wrote; the reply holds only the
                // no-exception header, since neither method returns a value.
                parcel.enforceInterface(DESCRIPTOR);
                stop();
                parcel2.writeNoException();
                return true;
            }
            parcel.enforceInterface(DESCRIPTOR);
            start();
            parcel2.writeNoException();
            return true;
        }

        public static class Proxy implements IMusicService {
            public static IMusicService sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void start() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // If transact returns false and a fallback is registered, start runs on the
                    // fallback; otherwise readException rethrows anything the remote side
                    // reported.
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().start();
                    } else {
                        obtain2.readException();
                    }
                } finally {
                    // Parcels are released on every path, including when readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void stop() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Same pattern as start, but with code 2 so that the Stub routes it to stop.
                    if (!this.mRemote.transact(2, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().stop();
                    } else {
                        obtain2.readException();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }

        /**
         * Only the first non-null implementation is stored; later or null arguments are refused
         * with false.
         */
        public static boolean setDefaultImpl(IMusicService iMusicService) {
            if (Proxy.sDefaultImpl != null || iMusicService == null) {
                return false;
            }
            Proxy.sDefaultImpl = iMusicService;
            return true;
        }

        public static IMusicService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation: start and stop do nothing and asBinder returns null.
     */
    class Default implements IMusicService {
        public void start() throws RemoteException {
        }

        public void stop() throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
