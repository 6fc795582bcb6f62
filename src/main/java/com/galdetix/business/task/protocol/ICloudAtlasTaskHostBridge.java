package com.galdetix.business.task.protocol;

public interface ICloudAtlasTaskHostBridge {
    String KEY = "ICloudAtlasTaskHostBridge";
}
