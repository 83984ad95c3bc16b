/*
 * Collects app-wide values as static fields of one class: string keys and tags, numeric request
 * and message codes, streaming bitrates and frame rate, and service credentials. Most fields are
 * final, but PARTNER_KEY and the two RONGYUN fields are plain statics, so their value is whatever
 * was last assigned at runtime. PARTNER_KEY is switched by setOfficalKey and setTestKey, and every
 * reader sees the value written by whichever of the two ran last.
 */
package com.dalnelix.student.constants;

public class Constant {
    public static final String CHANNEL_ID = "qq";
    public static final String FIRST_OPEN = "first_open";
    public static final String PRIVACY_POLICY_VERSION = "privacy_policy_version";
    public static final String FILE_NAME = "com.dalnelix.student";
    public static final String USER_ID = "user_id";
    public static final String STUDENT_ID = "studentId";
    public static final String TITLE = "title";
    public static final String BEAN = "bean";
    public static final String SEARCH_HISTORY = "search_history";

    public static final String INDEX = "index";


    public static final String ROLE_TYPE = "role_type";
    public static final String TYPE_CHAT = "chat";
    public static final String TYPE_PHONE = "phone";
    public static final String ROOM_ID = "room_id";

    public static final int TRRN_USERNAME_BACK = 102;
    public static final String SMS_APPKEY = "YOUR_SMS_APPKEY";
    public static final String SMS_APPSECRET = "YOUR_SMS_APPSECRET";
    // 微信 appID
    public static final String WX_APPID = "YOUR_WX_APPID";
    public static final String TESTIN_APPKEY = "";
    public static final String PARTNER = "YOUR_PARTNER_ID";
    /**
     * Left non-final so the two setters below can reassign it; it starts with the same value
     * setOfficalKey writes, so calling that setter only changes anything after setTestKey has run.
     */
    public static String PARTNER_KEY = "YOUR_PARTNER_KEY";

    public static void setOfficalKey() {
        Constant.PARTNER_KEY = "YOUR_PARTNER_KEY";
    }

    /**
     * Static and unsynchronized, so the switch is global for the whole process and affects every
     * later read of PARTNER_KEY.
     */
    public static void setTestKey() {
        Constant.PARTNER_KEY = "YOUR_TEST_PARTNER_KEY";
    }

    public static final int SDK_PAY_FLAG = 1;
    public static final String TURN_TAG = "turnTag";
    public static final String TURN_TAG_NORMAL = "normal";
    public static final String TURN_TAG_NOTIFICATION = "notification";
    public static final int MSG_SET_ALIAS = 1008;
    public static final String IS_TEST = "is_test";

    public static final String TURN_USER_NAME = "nickName";
    public static final String TURN_USER_INFO = "UserInfoBean";


    public static final String COMMENT_SELECT = "CommentTeacherActivity_commentSelect";
    public static final String CANCEL_CLASS = "ClassDetailActivity_cancelClass";

    /**
     * USER_TYPE and CAMERA both equal 100, with CHOOSE_PICTURE at 101; these values can't appear
     * together as labels of one switch, since duplicate case labels don't compile.
     */
    public static final int USER_TYPE = 100;
    public static final int CAMERA = 100;
    public static final int CHOOSE_PICTURE = 101;

    public static final int RTC_VIDEO_BITRATE = 550;
    //美颜
    public static final int BEAUTY_STYLE_SMOOTH = 0;
    public static final int BEAUTY_STYLE_NATURE = 1;
    // 直播分辨率 & 推流码率 & 推流帧率
    public static final int LIVE_360_640_VIDEO_BITRATE = 600;
    public static final int LIVE_720_1280_VIDEO_BITRATE = 1500;
    public static final int LIVE_270_480_VIDEO_BITRATE = 400;
    public static final int LIVE_540_960_VIDEO_BITRATE = 1200;
    public static final int LIVE_320_180_VIDEO_BITRATE = 270;
    public static final int LIVE_90_160_VIDEO_BITRATE = 170;
    public static final int VIDEO_FPS = 15;
    /**
     * REQUEST_PERMISSION2 has the value 1, the same as SDK_PAY_FLAG, so the two can't share one
     * switch either.
     */
    public static final int REQUEST_PERMISSION = 0;
    public static final int REQUEST_PERMISSION2 = 1;
    public static final String IS_PRESENCE = "is_presence";
    public static final String TIME_DESC = "time_desc";
    public static final String CLASS_TIME = "class_time";
    public static final String ID = "id";
    public static final String TEXT = "text";
    public static final String SCREEN_NEW_WIDTH = "screen_new_width";
    public static final String SCREEN_NEW_HEIGHT = "screen_new_height";
    public static final String CLASS_NAME = "class_name";


    //融云 key
    public static String RONGYUN_APPKEY = "YOUR_RONGYUN_APPKEY";
    public static String RONGYUN_APPSECRET = "YOUR_RONGYUN_APPSECRET";
}
