/*
 * Binder stub that returns a RemoteNetwork from the wrapped NetworkService: id 1 selects
 * typeOneNetwork, and every other id falls back to defaultNetwork.
 */
package anetwork.channel.aidl;

import android.os.RemoteException;

class NetworkGetterStub extends IRemoteNetworkGetter.Stub {

    final NetworkService service;

    NetworkGetterStub(NetworkService service) {
        this.service = service;
    }

    @Override
    public RemoteNetwork get(int uniqueId) throws RemoteException {
        return uniqueId == 1 ? service.typeOneNetwork : service.defaultNetwork;
    }

}
