/*
 * Keeps the request base addresses and session values as mutable statics, along with the Api enum
 * of endpoint paths. The set…HOST methods and setHost switch environments by reassigning HOST and
 * the three BASE fields together and calling the matching Constant method. The returnUrl overloads
 * and transMapToString build request URLs by prefixing HOST to an Api path and appending a query
 * built from NetParams, a sign and data pair, format arguments, or a map plus TOKEN. Because every
 * builder reads HOST when it is called, a switch affects only URLs built after it.
 */
package com.dalnelix.student.network.api;

import com.dalnelix.student.constants.Constant;
import com.dalnelix.student.network.GETParams;
import com.dalnelix.student.network.NetParams;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ServerApi {
    /**
     * HOST is the only base that the URL builders below prefix; each setter reassigns it.
     */
    public static String HOST = "https://api.learning.example/";
    public static String BASE_TEST_URL = "https://api.courses.example/onlineeducation/";
    public static String BASE_TEST_URL_MING = "https://api.courses.example/onlineeducation/";
    public static String BASE_YU_URL = "https://api.courses.example/onlineeducation/";
    /**
     * No setter in this class touches BASE_URL_EDU, so an environment switch leaves it as
     * initialized.
     */
    public static String BASE_URL_EDU = "https://api.courses.example/eduCourse/";
    /**
     * transMapToString inserts TOKEN verbatim; with the empty default it emits a token= pair with
     * no value.
     */
    public static String TOKEN = "";
    public static String RONGYUN_TOKEN = "";
    public static String USER_NAME = "";
    public static String AVATAR_URL = "";
    /**
     * Without an initializer this reads null until assigned, unlike the empty-string fields above.
     */
    public static String USER_ID ;//用户ID
    /**
     * Each constant holds a path relative to HOST, and its toString returns that path, which every
     * builder concatenates or formats.
     */
    public enum Api {
        //获取融云APPKEY
        GET_NAKE("/api/rongyun/getAppKey.do"),
        //得到融云Token
        GET_RONGYUN_TOKEN("/api/rongyun/getDefaultToken.do"),
        //提交投诉信息
        SEND_COMPLAIN("/api/comment/addComment.do"),
        //获取消费记录
        PAY_RECORD("/api/expense/getExpenseRecord.do"),
        //	取消预约课程
        CANCEL_BOOKING_DETAIL("/api/bookingDetail/cancelBookingDetail.do"),
        //获取首页信息
        GET_INDEX_INFO("/api/appNews/getIndexInfo.do"),
        //获得资讯列表
        GET_NEWS_LIST("/api/appNews/getNewsList.do"),
        //获得预约课程
        GET_BOOKING_LIST("/api/appBooking/getBookingList.do"),
        //获得历史课程列表
        CLASS_HISTORY("/api/appBooking/getBookingHistoryList.do"),
        //根据预约ID获取预约详情
        GET_BOOKING_DETAIL_BY_ID("/api/appBooking/getBookingDetailById.do"),
        //得到顾问电话
        GET_BOOKINGCONS_PHONE("/api/appBooking/getBookingConsPhone.do"),
        //获得消息列表
        GET_MSG_LIST("/api/message/getPushMessageList.do"),
        //删除消息列表信息
        DELETE_NOTIFICATION("/api/messageCenter/deletePushStatus.do"),
        //已读消息
        READ_MSG_RECORD("/api/messageCenter/savePushStatus.do"),
        //获得消息总数量
        GET_NOTIFICATION_NUM("/api/messageCenter/getMessageCount.do"),
        //用户登录注册
        LOGIN_REGISTER("/api/appLogin/StudentLogin.do"),
        //获取短信验证码
        LOGIN_REGISTER1("/api/appVersionMobile/sendCode.do"),
        //获得意见申诉客服的电话
        GET_COMPLAIN_PHONE("/api/appcomplain/getComplain.do"),
        //获取会员卡列表得到卡号
        MEMBERSHIP_CARD("/api/appcard/getCardList.do"),
        // 	选中默认卡
        MEMBERSHIP_CARD1("/api/appcard/setDefaultCard.do"),
        //提交评价
        SUBMIT_APPRAISE("/api/appsubmitappraise/submitAppraise.do"),
        //获得评价需评价的品类
        GET_APPRAISE_CATEGORY_LIST("/api/appappraise/getAppraiseCategoryList.do"),
        //更改课程预约点
        MOFIFY_BOOKING_AT_SCHOOL("/api/mofifybookingatschool/mofifyBookingAtSchool.do"),
        // 返回用户信息
        USER_INFO("/api/information/studentInformation.do"),
        //修改学员信息
        MODIFY_NICKNAME("/api/information/modifyStudentInformation.do"),
        //更新修改用户的头像
        UPDATE_USER_LOGO("/api/upload/uploadAvatar.do"),
        //	查看入职状态
        GET_ENTRY_STATUS("/api/entrystatus/getEntryStatus.do"),

        /**
         * These two are HTML page paths rather than .do endpoints, yet they are built through the
         * same HOST-prefixing methods.
         */
        ABOUT_US("/information/aboutus.html"),
        AGREEMENT("/information/useragree.html"),

        //融云账号收集
        RONGYUN_INFORMATION("/api/rongyunInformation/rongyunInformation.do"),
        //获取学生信息
        GET_STUDENT_INFORMATION("/api/punch/getStudentInformation.do"),
        //	获取大转盘信息
        GET_PRIZE_LIST("/api/punch/getPrizeList.do"),
//		获取打卡语
        QUICK_LANGUAGE("/api/punch/quickLanguage.do"),
//		点赞和取消点赞的接口
        PUNCHING_LIST("/api/punch/punchingList.do"),
//		提交学生打卡列表数据
        ADD_PUNCHING_LIST("/api/punch/addPunchingList.do"),
//		获取中奖名单
        PRIZE_STUDENT("/api/punch/prizeStudent.do"),
//		分享次数统计
        SHARE_TIME("/api/punch/shareTimes.do"),
//		获取活动资格的接口
        ZHULI("/api/app/activitystudent/getParticipationQualification.do"),
//		分享页面
        SHARE_PAGE("/api/punch/sharePage.do"),
//		判断该活动是否可用的接口
        IFACTIVITY("/api/app/activitystudent/activityPutawaySoldout.do"),
//		参与活动
        CANYU("/api/app/activitystudent/getToParticipate.do"),
//		获取我的学员列表
        MYINTRODUCESTU("/api/introduceStudent/getIntroduceStudentList.do"),
//		绑定手机验证码
        INTRODUCEVERUFY("/api/introduceStudent/sendMobileCode.do"),
//		推荐码用于推荐客户的页面填写手机号验证码
        ADDINTRODUCESTUCODE("/api/introduceStudent/addIntroduceStudentCode.do"),
//		添加呼叫手机号
        ADDINTRODUCESTU("/api/introduceStudent/addIntroduceStudent.do"),
//		进入推荐码界面
        TOINTROSTUCODEPAGE("/api/introduceStudent/toIntroduceStudentCodePage.do"),
//		进入推荐码界面控制逻辑
        TOINSTUCODEREGISTER("/api/introduceStudent/toIntroduceStudentCodeOrRegister.do"),
//		获取推荐码
        GETINTROSTUCODE("/api/introduceStudent/getIntroduceStudentCode.do"),
//		获取微信用户信息提交手机验证码信息
        SUBMITVERIUFY("/api/introduceStudent/addStudent.do"),
//		配置页面上的绑定手机的标题文字
        TITLE("/api/introduceStudent/getIntroduceStudentExplain.do"),
//		获取用户是否有设置卡内密码
        ISSETCARDPASS("/api/appcard/isSetCardPassword.do"),
//		更新原密码
        UPDATEORIGINALPASS("/api/appcard/updateOriginalCardPassword.do"),
//		发送短信验证码
        SENDMOBILECODE("/api/appcard//sendMobileCode.do"),
//		通过验证码更新卡内密码
        UPCARDPASSVERIFTYCODE("/api/appcard/updateCardPasswordVerificationCode.do"),
//		设置卡内密码
        INSERTCARDPASS("/api/appcard/insertCardPassword.do")
        ;
        private final String key;

        Api(String mKey) {
            this.key = mKey;
        }

        /**
         * Overriding toString lets the builders concatenate api directly; returnUrl(Api,
         * String...) also uses this text as a String.format pattern.
         */
        @Override
        public String toString() {
            return key;
        }
    }

    /**
     * 设置正式服
     */
    public static void setOfficalHOST() {
        // Restores the same four values the field initializers give and switches Constant with
        // setOfficalKey in the same call.
        HOST = "https://api.learning.example/";
        BASE_TEST_URL = "https://api.courses.example/onlineeducation/";
        BASE_TEST_URL_MING = "https://api.courses.example/onlineeducation/";
        BASE_YU_URL = "https://api.courses.example/onlineeducation/";
        Constant.setOfficalKey();
    }

    /**
     * 设置内网测试
     */
    public static void setIntranetTestHOST() {
        // HTTPS for HOST but plain HTTP on port 10013 for the three BASE fields; Constant gets the
        // test key.
        HOST = "https://tapi.learning.example/";
        BASE_TEST_URL = "http://203.0.113.10:10013/onlineeducation/";
        BASE_TEST_URL_MING = "http://203.0.113.10:10013/onlineeducation/";
        BASE_YU_URL = "http://203.0.113.10:10013/onlineeducation/";
        Constant.setTestKey();
    }

    /**
     * 设置外网测试
     */
    public static void setExtranetTestHOST() {
        // All four fields get one shared base here, while BASE_URL_EDU keeps its earlier value.
        HOST = "https://tapi.learning.example/";
        BASE_TEST_URL = "https://tapi.learning.example/";
        BASE_TEST_URL_MING = "https://tapi.learning.example/";
        BASE_YU_URL = "https://tapi.learning.example/";
        Constant.setTestKey();
    }

    /**
     * 自定义host地址
     *
     * @param myHost
     */
    public static void setHost(String myHost) {
        HOST = "http://" + myHost + ":8081/";
        BASE_TEST_URL = "http://" + myHost + ":10013/onlineeducation/";
        BASE_TEST_URL_MING = "http://" + myHost + ":10013/onlineeducation/";
        BASE_YU_URL = "http://" + myHost + ":10013/onlineeducation/";
        Constant.setTestKey();
    }

    public static String returnUrl(Api api) {
        // A bare null would match several overloads; the cast selects the NetParams one, so the
        // URL gets no query part.
        return returnUrl(api, (NetParams) null);
    }

    public static String returnUrl(Api api, NetParams params) {
        // A null params gives HOST plus path with no ?; otherwise the query is whatever
        // params.toString yields, which is encoded JSON for GETParams and POSTParams and plain
        // JSON for the base class.
        return HOST + api.toString()
                + (params == null ? "" : "?" + params.toString());
    }

    public static String returnUrl(Api api, String sign, String data) {
        // The three pairs go into one JSON object, and its encoded text becomes the whole query
        // after the ?. A call with exactly two strings resolves here rather than to the varargs
        // overload.
        GETParams param = new GETParams();
        param.put("partner", "1000001");
        param.put("sign", sign);
        param.put("data", data);
        return HOST + api.toString()
                + (param == null ? "" : "?" + param.toString());
    }

    public static String returnUrl(Api api, String... params) {
        // Arguments fill format specifiers in the path; where a path has none, String.format
        // ignores the extra arguments and returns the path unchanged.
        return HOST + String.format(api.toString(), (Object[]) params);
    }

    /**
     * 获取get请求路径
     *
     * @param api
     * @param postData
     * @return
     */
    public static String transMapToString(Api api, Map postData) throws UnsupportedEncodingException {
        // Every map value is stored as its toString text, so numbers become JSON strings. For
        // example, {page=1} becomes the pair page:"1".
        GETParams param = new GETParams();
        Set set = postData.entrySet();
        for (Iterator it = set.iterator(); it.hasNext(); ) {
            Map.Entry mapEntry = (Map.Entry) it.next();
            // Entries keyed CREATOR are dropped, and a null value is stored as an empty string so
            // the put never receives null.
            if (!mapEntry.getKey().toString().equals("CREATOR")) {
                param.put(mapEntry.getKey().toString(),
                        mapEntry.getValue() == null ? "" : mapEntry.getValue().toString());
            }
        }
        // The token goes in as its own pair ahead of the encoded JSON of the remaining entries. An
        // empty map still yields token=…& followed by the encoding of an empty object.
        return HOST + api.toString() + "?token=" + ServerApi.TOKEN + "&"
                + (param == null ? "" : param.toString());
    }
}
