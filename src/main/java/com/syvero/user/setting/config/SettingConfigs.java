package com.syvero.user.setting.config;

/**
 * Request codes of the settings screens.
 */
public class SettingConfigs {
    /**
     * The skin file chooser opened from the About screen.
     */
    public static final int REQEESET_CODE_TEST = 1015;
}
