/*
 * Groups two dialog UI configs, one read by the privacy dialog, with two boolean flags.
 */
package com.galdetix.permissionsdk.bean;

import pms.sdk.privacy.model.config.PrivacyUiConfig;

public class PrivacyConfig {

    public PrivacyUiConfig privacyUIConfig;

    public PrivacyUiConfig privacyWarningUIConfig;

    public boolean forceShow;

    public boolean userFromUpdateShow;

}
