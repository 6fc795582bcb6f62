package com.zalbevan.protocol.core;

public interface ICloudLoadManager {

    interface CloudLoadListener<T> {
        void onLoaded(T data);

        void onError(CloudError error);
    }
}
