/*
 * Carries three commands that return nothing, start with a string argument, play and pause, across
 * Android Binder. Callers get an IMusicService from asInterface, which returns the local stub
 * in-process or wraps a remote binder in a proxy. Each proxy method writes the descriptor token
 * and any argument, transacts with a fixed code and waits for the reply. The stub's onTransact
 * maps codes 1, 2 and 3 back to start, play and pause on its subclass. DefaultMusicService ignores
 * every call and fits the set-once fallback that proxies use when a transaction is not handled.
 */
package com.bellerio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMusicService extends IInterface {

    void pause() throws RemoteException;

    void play() throws RemoteException;

    void start(String arg) throws RemoteException;

    abstract public class MusicServiceStub extends Binder implements IMusicService{

        /**
         * Both sides must agree on these numbers: the proxy sends the constants while onTransact
         * switches on the literals 1 to 3, so changing one without the other misroutes calls.
         */
        static final int TRANSACTION_start = 1;
        private static final String DESCRIPTOR = "com.bellerio.IMusicService";
        static final int TRANSACTION_play = 2;
        static final int TRANSACTION_pause = 3;

        public MusicServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMusicService asInterface(IBinder iBinder) {
            if (iBinder == null){
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface !=null && iInterface instanceof IMusicService){
                return (IMusicService) iInterface;
            }
            return new MusicServiceProxy(iBinder);
        }


        public static IMusicService getDefaultImpl() {
            return MusicServiceProxy.sDefaultImpl;
        }

        /**
         * Set-once: only the first non-null implementation is kept; later calls return false and
         * change nothing.
         */
        public static boolean setDefaultImpl(IMusicService impl) {
            if (MusicServiceProxy.sDefaultImpl ==null && impl !=null){
                MusicServiceProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String interfaceDescriptor = DESCRIPTOR;
            // Each case checks the interface token first, then runs the subclass method and writes
            // the success header that the proxy's readException consumes.
            switch (code) {
                case 1:
                    data.enforceInterface(interfaceDescriptor);
                    // Read in the same order the proxy wrote it, right after the token; a null
                    // string sent by the proxy arrives here as null.
                    String name = data.readString();
                    start(name);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(interfaceDescriptor);
                    play();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(interfaceDescriptor);
                    pause();
                    reply.writeNoException();
                    return true;
                default:
                    // Answers the descriptor query with the interface name without checking a
                    // token.
                    if (code == 1598968902){
                        reply.writeString(interfaceDescriptor);
                        return true;
                    }
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class MusicServiceProxy implements IMusicService {
            private IBinder mRemote;
            /**
             * Static, so one fallback is shared by every proxy in the process and is reached
             * through MusicServiceStub.getDefaultImpl.
             */
            public static IMusicService sDefaultImpl;
            MusicServiceProxy(IBinder remote) {
                this.mRemote = remote;
            }
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
            @Override
            public void pause() throws RemoteException {
                android.os.Parcel parcel = Parcel.obtain();
                android.os.Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.bellerio.IMusicService");
                    // Flags 0 makes this a blocking call that returns only after the stub has run
                    // pause and replied.
                    boolean status = this.mRemote.transact(MusicServiceStub.TRANSACTION_pause, parcel, reply, 0);
                    // A false result means the remote did not handle the code; with a fallback
                    // registered the call is served locally and the reply is never read.
                    if (!status) {
                        IMusicService defaultImpl = MusicServiceStub.getDefaultImpl();
                        if (defaultImpl!=null) {
                            defaultImpl.pause();
                            return;
                        }
                    }
                    // Rethrows an exception reported by the remote side; with no exception it just
                    // consumes the success header.
                    reply.readException();
                } finally {
                    // Recycled in finally so the pooled parcels return on the early fallback
                    // return and on exceptions alike.
                    reply.recycle();
                    parcel.recycle();
                }



            }
            @Override
            public void play() throws RemoteException {
                android.os.Parcel parcel = Parcel.obtain();
                android.os.Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.bellerio.IMusicService");
                    boolean status = this.mRemote.transact(MusicServiceStub.TRANSACTION_play, parcel, reply, 0);
                    if (!status) {
                        IMusicService defaultImpl = MusicServiceStub.getDefaultImpl();
                        if (defaultImpl!=null) {
                            defaultImpl.play();
                            return;
                        }
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }



            }
            @Override
            public void start(String name) throws RemoteException {
                android.os.Parcel parcel = Parcel.obtain();
                android.os.Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.bellerio.IMusicService");
                    // The argument follows the token, matching the read order in onTransact case
                    // 1.
                    parcel.writeString(name);
                    boolean status = this.mRemote.transact(MusicServiceStub.TRANSACTION_start, parcel, reply, 0);
                    if (!status) {
                        IMusicService defaultImpl = MusicServiceStub.getDefaultImpl();
                        if (defaultImpl!=null) {
                            defaultImpl.start(name);
                            return;
                        }
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }



            }

            /**
             * Returns the same descriptor the stub attaches; it is not part of IMusicService
             * itself.
             */
            public String getInterfaceDescriptor() {
                return "com.bellerio.IMusicService";
            }
        }
    }

    /**
     * Every method is a no-op and asBinder returns null, so it has no binder to send to another
     * process.
     */
    class DefaultMusicService implements IMusicService {

        @Override
        public void pause() throws RemoteException {

        }

        @Override
        public void play() throws RemoteException {

        }

        @Override
        public void start(String arg) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
