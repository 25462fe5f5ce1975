/*
 * Enumerates the app's stored preference entries, each pairing a storage key with a default value.
 * The runtime type of that default (Boolean, String or Integer here) is both the fallback when the
 * key is unset and the type that ELPreferencesUtil.put requires before it writes. Callers reach an
 * entry either directly as a constant or from its key string through fromId.
 */
package com.bravavex.an408.common.utils;

public enum ELPreferenceSettings {
	SETTINGS_FIRST_USE("com.bravavex.an408_first_use", true),
	SETTINGS_LAST_CITY("com.bravavex.an408_last_city", "重庆"),
	SETTINGS_REGIST_AUTO("com.bravavex.an408_account", ""),
	SETTINGS_REGIST_AUTO_TOKEN("com.bravavex.an408_account_token", ""),
    SETTINGS_ENABLE_ENTER_KEY("com.bravavex.an408_sendmessage_by_enterkey", true),
    SETTINGS_KEYBORD_HEIGHT("com.bravavex.an408_keybord_height", 0),
    SETTINGS_NEW_MSG_SOUND("com.bravavex.an408_order_sound", true),
    SETTINGS_NEW_MSG_SHAKE("com.bravavex.an408_order_road", true),
    SETTING_CHATTING_CONTACTID("com.bravavex.an408_chatting_contactid", ""),
    SETTINGS_CROPIMAGE_OUTPUTPATH("com.bravavex.an408_CropImage_OutputPath", ""),
    SETTINGS_ABSOLUTELY_EXIT("com.bravavex.an408_absolutely_exit", false),
    SETTINGS_PREVIEW_SELECTED("com.bravavex.an408_preview_selected", false),
    SETTINGS_OFFLINE_MESSAGE_VERSION("com.bravavex.an408_offline_version", 0),
    SETTINGS_CUSTOM_APPKEY("com.bravavex.an408_custom_appkey", ""),
    SETTINGS_CUSTOM_TOKEN("com.bravavex.an408_custom_token", ""),
    SETTINGS_SERVER_CUSTOM("com.bravavex.an408_setserver", false),
    SETTINGS_NOTICE_CUSTOM("com.bravavex.an408_notice", false),
    SETTINGS_RATIO_CUSTOM("com.bravavex.an408_ratio", ""),
    SETTINGS_CONTACT_NAME("com.bravavex.an408_contact_name", ""),
    SETTINGS_CONTACT_MOBILE("com.bravavex.an408_contact_mobile", ""),
    ;
    
    private final String mId;
    /**
     * Boxed default. A value passed to ELPreferencesUtil.put is written only when its type matches
     * this one.
     */
    private final Object mDefaultValue;
    
    private ELPreferenceSettings(String id, Object defaultValue)  {
        mId = id;
        mDefaultValue = defaultValue;
    }
    
    public String getId()  {
        return mId;
    }
    
    public Object getDefaultValue()  {
        return mDefaultValue;
    }
    
    /**
     * Scans every constant in declaration order and compares keys exactly. It returns null when
     * nothing matches, including for a null id, because equals(null) is false.
     */
    public static ELPreferenceSettings fromId(String id)  {
        for (ELPreferenceSettings setting : values())  {
            if (setting.mId.equals(id))  {
                return setting;
            }
        }
        return null;
    }
}
