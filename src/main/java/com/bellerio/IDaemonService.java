/*
 * Exposes a single getServiceName call across Android Binder. The abstract stub is subclassed in
 * the serving process and unpacks incoming transactions in onTransact. asInterface gives callers
 * either that local object or a proxy that packs the call into a Parcel and transacts it on the
 * remote binder. A process-wide fallback implementation, registered at most once through
 * setDefaultImpl, answers the proxy's call when the transaction reports it was not handled.
 */
package com.bellerio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDaemonService extends IInterface {
    String getServiceName() throws RemoteException;

    abstract public class DaemonServiceStub extends Binder implements IDaemonService{
        private static class DaemonServiceProxy implements IDaemonService{

            private IBinder mRemote;
            public static IDaemonService sDefaultImpl;

            DaemonServiceProxy(IBinder remote) {
                mRemote =remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getServiceName() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.bellerio.IDaemonService");
                    // transact returns false when the remote side did not handle the code; only
                    // then, and only if a fallback was registered, the call is answered locally
                    // instead of from the reply.
                    boolean status = mRemote.transact(DaemonServiceStub.TRANSACTION_getServiceName, parcel, reply,0);
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().getServiceName();
                    }
                    // Must run before readString, because the stub writes a status header ahead of
                    // the result; readException consumes it and rethrows if the remote side
                    // reported an exception.
                    reply.readException();
                    return reply.readString();
                }finally {
                    // Both parcels go back to the pool on every exit path, including the fallback
                    // return and thrown exceptions.
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return "com.bellerio.IDaemonService";
            }
        }


        static final int TRANSACTION_getServiceName = 1;
        private static final String DESCRIPTOR = "com.bellerio.IDaemonService";

        public DaemonServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. In the same process queryLocalInterface returns the stub
         * itself, so calls skip marshalling; otherwise a new proxy wraps the binder.
         */
        public static IDaemonService asInterface(IBinder iBinder) {
            if (iBinder ==null){
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface !=null &&iInterface instanceof IDaemonService){
                return (IDaemonService) iInterface;
            }
            return new DaemonServiceProxy(iBinder);
        }


        public static IDaemonService getDefaultImpl() {
            return DaemonServiceProxy.sDefaultImpl;
        }

        /**
         * Set-once: a second registration or a null argument leaves the current fallback in place
         * and returns false.
         */
        public static boolean setDefaultImpl(IDaemonService impl) {
            if (DaemonServiceProxy.sDefaultImpl == null && impl !=null){
                DaemonServiceProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String interfaceDescriptor = DESCRIPTOR;
            // Any code other than 1 either gets the descriptor string written back (code
            // 1598968902) or is passed to Binder's own handling.
            if (code!=TRANSACTION_getServiceName){
                if (code == 1598968902){
                    reply.writeString(interfaceDescriptor);
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            }
            // Rejects the call unless the parcel starts with the same descriptor token the proxy
            // writes.
            data.enforceInterface(interfaceDescriptor);
            String serviceName = getServiceName();
            reply.writeNoException();
            reply.writeString(serviceName);
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    class DefaultDaemonService implements IDaemonService {
        @Override
        public String getServiceName() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
