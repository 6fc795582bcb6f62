/*
 * Holds the string keys used for push payload fields, intent extras and bundle entries, so the
 * code that writes a value and the code that reads it use the same spelling; there are only
 * constants and no behaviour.
 */
package com.galdetix.push.common.constant;

/**
 * 消息推送传入的key常量定义，集中管理
 */


public class PushMessageKeys {
    public static final String NOTIFICATION_EXTRAS = "n_extras";


    public static final String JMESSAGE_EXTRA = "JMessageExtra";


    public static final String KEY_MESSAGE = "key_message";


    public static final String PUSH_ACTIVITY_MESSAGE = "m_push_activity_message";


    public static final String PUSH_ACTIVITY_BUNDLE = "m_push_activity_bundle";


    public static final String JMSG_ID = "_jmsgid_";


    public static final String MSG_ID = "msg_id";


    public static final String NOTIFICATION_CONTENT = "n_content";


    public static final String MESSAGE_CONTENT = "m_content";


    public static final String NOTIFICATION_TITLE = "n_title";




    public static final String ROM_TYPE_PRIMARY = "rom_type";


    /**
     * Has the same value as the primary key, so both names read or write one entry.
     */
    public static final String ROM_TYPE_SECONDARY = ROM_TYPE_PRIMARY;


    public static final String JPUSH_MSG_ID = "cn.jpush.android.MSG_ID";
}
