/*
 * Puts a device and app header in front of the data passing through a ProcessStage chain.
 * buildDeviceInfo writes a fixed sequence of fields through CommonUtil.writeField, from an SDK
 * version string and the platform name through app details, Build values and device identifiers,
 * and ends with one zero byte; process copies that header ahead of the input.
 */
package com.welbelio;

import android.content.Context;
import android.os.Build;

import java.io.ByteArrayOutputStream;

public final class DeviceInfoStage extends ProcessStage {
    private Context context;
    /**
     * Together with patchVersion this forms the first field; with 13 and 6 it reads 1.2.13.6.
     */
    public static int buildVersion = 13;
    public static int patchVersion = 6;

    public DeviceInfoStage(Context context, ProcessStage nextStage) {
        super(nextStage);
        this.context = context;
    }

    private static byte[] buildDeviceInfo(Context context) {
        byte[] result = new byte[0];
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            String version = buildVersion + "." + patchVersion;
            CommonUtil.writeField(stream, "1.2." + version);
            CommonUtil.writeField(stream, "Android");
            CommonUtil.writeField(stream, ConfigStore.getAppKey(context));
            CommonUtil.writeField(stream, ConfigStore.getAppName(context));
            CommonUtil.writeField(stream, ConfigStore.getAppVersion(context));
            CommonUtil.writeField(stream, Build.MANUFACTURER);
            CommonUtil.writeField(stream, Build.MODEL);
            CommonUtil.writeField(stream, Build.DEVICE);
            CommonUtil.writeField(stream, ConfigStore.getDeviceId(context));
            CommonUtil.writeField(stream, DeviceIdentity.getPrimaryId(context));
            CommonUtil.writeField(stream, DeviceIdentity.getSecondaryId(context));
            CommonUtil.writeField(stream, DeviceIdentity.getExtraId(context));
            stream.write(new byte[]{0});
            result = stream.toByteArray();
        } catch (Throwable t) {
            SdkRuntime.reportError(t, "sm", "gh");
        } finally {
            try {
                stream.close();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected final byte[] process(byte[] data) {
        byte[] deviceInfo = buildDeviceInfo(this.context);
        // A null input makes data.length throw NullPointerException.
        byte[] combined = new byte[deviceInfo.length + data.length];
        System.arraycopy(deviceInfo, 0, combined, 0, deviceInfo.length);
        System.arraycopy(data, 0, combined, deviceInfo.length, data.length);
        return combined;
    }
}
