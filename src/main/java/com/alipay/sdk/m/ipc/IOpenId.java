/*
 * Binder client for a remote service that answers an open-id query. asInterface turns an IBinder
 * into an IOpenId, using the local object when the binder is in the same process and otherwise a
 * Proxy that marshals the call. The same descriptor string is both the local lookup key and the
 * interface token, so both must match the service's.
 */
package com.alipay.sdk.m.ipc;

public interface IOpenId extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public abstract static class Stub extends android.os.Binder implements com.alipay.sdk.m.ipc.IOpenId {

        public static com.alipay.sdk.m.ipc.IOpenId asInterface(android.os.IBinder obj) {
            // A null binder gives a null interface rather than a Proxy that would fail on first
            // use.
            if ((obj==null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface("com.heytap.openid.IOpenID");
            if (((iin!=null)&&(iin instanceof com.alipay.sdk.m.ipc.IOpenId))) {
                return ((com.alipay.sdk.m.ipc.IOpenId)iin);
            }
            // A binder from another process has no local interface, so calls go through Proxy and
            // transact.
            return new com.alipay.sdk.m.ipc.IOpenId.Stub.Proxy(obj);
        }

        public static class Proxy implements com.alipay.sdk.m.ipc.IOpenId {
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getOpenId(
                    String paramString1,
                    String paramString2,
                    String paramString3) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    _data.writeString(paramString1);
                    _data.writeString(paramString2);
                    _data.writeString(paramString3);
                    // Code 1 with flags 0 is a blocking two-way call, and the far side reads the
                    // three strings in the order written. readException then rethrows any remote
                    // failure before the string result is read.
                    mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                }
                finally {
                    // Both parcels come from the pool and are returned here even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
