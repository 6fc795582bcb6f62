/*
 * Immutable plugin configuration built through a Builder and used to register a plugin and to
 * decide on patches. getAppCreator builds it with the host's version from HostVersion, and
 * getSdkCreator with the host version that was set by hand. build also sets how the file name and
 * internal patch version come out, based on the hasInternalPatch flag.
 */
package com.galdetix.host.library;

import com.galdetix.host.library.utils.HostVersion;
import com.galdetix.plugin.api.NotProguard;

/**
 * 插件配置信息
 * 此类主要是在注册插件时，提供必需的信息。并在插件流程中，使用。
 */
@NotProguard
public class Project {
    private String packageName;
    // 文件名称（宿主内置插件包资源文件）
    private String fileName;
    // 主程序当前版本号
    private int hostVersionCode;
    // 主程序版本名
    private String hostVersionName;
    // 是否存在内置补丁
    private boolean hasInternalPatch;
    // 插件内部版本号
    private int internalPatchVersionCode;
    // 插件内部版本名
    private String internalPatchVersionName;
    // APP的标识
    private String appKey;
    // 渠道标识
    private String channel;

    /**
     * 获取组件生成器，用于组件为apk文件的配置。不需要指定主程序版本，因为会自动取宿主的版本信息进行赋值
     */
    public static Builder getAppCreator() {
        // App mode: setHostVersionCode and setHostVersionName are ignored, because build reads the
        // version from HostVersion.
        Builder builder = new Builder(false);
        return builder;
    }

    /**
     * 获取组件生成器，用于组件为jar/aar文件的配置
     */
    public static Builder getSdkCreator() {
        // SDK mode: build copies the host version values that were set, so they must be supplied,
        // or they stay 0 and null.
        Builder builder = new Builder(true);
        return builder;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getFileName() {
        return fileName;
    }

    public int getHostVersionCode() {
        return hostVersionCode;
    }

    public String getHostVersionName() {
        return hostVersionName;
    }

    public int getInternalPatchVersionCode() {
        return internalPatchVersionCode;
    }

    public String getInternalPatchVersionName() {
        return internalPatchVersionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean hasInternalPatch() {
        return hasInternalPatch;
    }

    @Override
    public String toString() {
        // Lists only part of the fields; the host version and the hasInternalPatch flag are not
        // included.
        return "Project{" +
                "fileName='" + fileName + '\'' +
                ", appKey='" + appKey + '\'' +
                ", channel='" + channel + '\'' +
                ", packageName='" + packageName + '\'' +
                ", internalPatchVersionCode=" + internalPatchVersionCode +
                ", internalPatchVersionName='" + internalPatchVersionName + '\'' +
                '}';
    }

    public static class Builder {
        // 文件名称（包含后缀）
        String fileName;
        // 主程序当前版本号
        int hostVersionCode;
        // 主程序当前版本
        String hostVersionName;
        // 是否为jar/aar形式的组件，此时主程序版本需手动指定
        boolean isSdk = false;
        // 是否存在内置补丁
        private boolean hasInternalPatch = true;
        // 插件内部版本号
        int internalPatchVersionCode;
        // 插件内部版本号名
        String internalPatchVersionName;
        // 包名名称
        String packageName;
        // APP的标识
        String appKey;
        // 渠道标识
        String channel;

        Builder(boolean isSdk) {
            this.isSdk = isSdk;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Project build() {
            Project project = new Project();
            project.appKey = this.appKey;
            project.channel = this.channel;
            project.packageName = this.packageName;
            // The host version is chosen when build is called, not when the builder is created.
            if (isSdk) {
                project.hostVersionCode = hostVersionCode;
                project.hostVersionName = hostVersionName;
            } else {
                project.hostVersionCode = HostVersion.getVersionCode();
                project.hostVersionName = HostVersion.getVersionName();
            }
            project.hasInternalPatch = this.hasInternalPatch;
            // Without an internal patch, the values that were set are discarded: for example,
            // package "a.b" gives the file name "a.b", with version 0 and name "0".
            if (hasInternalPatch) {
                project.fileName = this.fileName;
                project.internalPatchVersionCode = this.internalPatchVersionCode;
                project.internalPatchVersionName = this.internalPatchVersionName;
            } else {
                project.fileName = this.packageName;
                project.internalPatchVersionCode = 0;
                project.internalPatchVersionName = "0";
            }
            return project;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setHostVersionCode(int hostVersionCode) {
            this.hostVersionCode = hostVersionCode;
            return this;
        }

        public Builder setHasInternalPatch(boolean hasInternalPatch) {
            this.hasInternalPatch = hasInternalPatch;
            return this;
        }

        public Builder setHostVersionName(String hostVersionName) {
            this.hostVersionName = hostVersionName;
            return this;
        }

        public Builder setInternalPatchVersionCode(int internalPatchVersionCode) {
            this.internalPatchVersionCode = internalPatchVersionCode;
            return this;
        }

        public Builder setInternalPatchVersionName(String internalPatchVersionName) {
            this.internalPatchVersionName = internalPatchVersionName;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }
    }
}
