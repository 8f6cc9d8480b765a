/*
 * Keeps one shared NetErrorCode instance per integer code in a static registry, so each code maps
 * to a single object carrying its message. The static block must create the registry before the
 * constant declarations below run, because every constructor call registers itself and throws if
 * the code is already taken. Callers look codes up through obtain, which returns the registered
 * instance, or registers a new one for an unknown code, and records the caller's detail on it;
 * create adds a code only when it is not yet present. Because instances are shared, text written
 * by obtain is seen by every holder of that code.
 */
package com.baidu.homework.common.net;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import app.resources2.StringResources;

import res.StringResolver;

public class NetErrorCode {
    /**
     * Maps each code to its single instance; SparseArray keys are plain ints, so the negative
     * codes at the end are stored like the positive ones. It stays null until the static block
     * assigns it.
     */
    private static final SparseArray<NetErrorCode> registry;
    private final int code;
    /**
     * Set from the alwaysUse argument; when true, obtain replaces info with any non-empty detail
     * it is given, so the message follows the latest text passed in.
     */
    private final boolean persistent;
    /**
     * Not final because obtain may overwrite it for persistent codes; it starts as the text
     * resolved when the instance was built.
     */
    private String info;

    /**
     * Last detail passed to obtain for this code, null or empty included; only obtain writes it,
     * and each obtain call replaces it.
     */
    private String detail;
    /**
     * Set to true only by obtain, when it had to register a code that was not yet known.
     */
    private boolean defaultError;

    /**
     * Returns the current info, which for persistent codes may be the latest non-empty detail
     * rather than the declared text.
     */
    public String getInfo() {
        return info;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns null until obtain has been called for this code, since the constructors leave detail
     * unset.
     */
    public String getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        // Joins code and current info; EMPTY_INFO gives "24003:", and a persistent code shows
        // whatever detail obtain last stored as info.
        return code + ":" + info;
    }

    /**
     * Registers the new instance under its code as a side effect; a second instance with the same
     * code throws, so a repeated code among the constants makes the whole class initialisation
     * fail. It must not run before the static block has created the registry.
     */
    private NetErrorCode(int code, String info, boolean alwaysUse) {
        this.code = code;
        this.info = info;
        this.persistent = alwaysUse;

        // SparseArray.get returns null for an absent key, so only an already registered code
        // reaches the throw.
        if (registry.get(code) != null) {
            throw new RuntimeException(String.format("Error code repeated: %d:%s", code, info));
        }
        // Stored before the constructor returns, so the instance is in the registry even if the
        // caller drops the reference.
        registry.put(code, this);
    }

    /**
     * Default for codes whose message should stay fixed: obtain will update only their detail, not
     * their info.
     */
    private NetErrorCode(int code, String info) {
        this(code, info, false);
    }

    /**
     * Never throws on a repeated code: it logs the clash and returns the existing instance
     * unchanged, so the info and alwaysUse passed here are dropped in that case. For example
     * create(3, "x", true) returns NOT_LOGGED_IN with its original text and persistent still
     * false.
     */
    public static NetErrorCode create(int code, String info, boolean alwaysUse) {
        NetErrorCode exist = registry.get(code);

        if (exist != null) {
            Log.e("ErrorCode", "errorCode redefined code = " + code + " errorInfo = " + info);
            return exist;
        } else {
            // A new code is registered by the constructor with its persistent flag taken from
            // alwaysUse, so create(500, "x", true) makes code 500 act like PARAM_ERROR in obtain.
            return new NetErrorCode(code, info, alwaysUse);
        }
    }

    /**
     * Looks up the shared instance for code and stamps detail on it. For an unknown code it
     * registers a new persistent instance; with empty detail its info becomes the unknown-error
     * text plus the code, so obtain(777, "") yields that text followed by ":777".
     * TextUtils.isEmpty treats null and "" alike here.
     */
    public static NetErrorCode obtain(int code, String detail) {
        NetErrorCode result = registry.get(code);

        if (result == null) {
            result = new NetErrorCode(code, TextUtils.isEmpty(detail) ? (StringResolver.getString(StringResources.common_unknown_error) + ":" + code) : detail, true);
            // Marks the instance as made here rather than declared; because it is now registered
            // and persistent, a later obtain(777, "timeout") finds it and sets its info to
            // "timeout".
            result.defaultError = true;
            // Detail is stored before returning, so getDetail() is set on the first call for a
            // new code as well.
            result.detail = detail;
            // Returns early so the persistent branch below never sees the new instance; its info
            // already holds detail or the fallback text.
            return result;
        } else {
            // Persistent codes take a non-empty detail as their new info, and an empty one keeps
            // the previous info. E.g. obtain(1, "bad id") sets PARAM_ERROR's info to "bad id", and
            // a following obtain(1, null) leaves "bad id" in place while detail becomes null.
            if (result.persistent) {
                result.info = TextUtils.isEmpty(detail) ? result.info : detail;
            }
        }

        // Non-persistent codes such as NOT_LOGGED_IN arrive here with info untouched; only detail
        // changes, so getInfo keeps returning the declared text.
        result.detail = detail;

        return result;
    }

    static {
        // Must stay above the constants: static initialisers run in source order, and each
        // constant's constructor calls registry.get, which would throw a NullPointerException if
        // the registry were still null.
        registry = new SparseArray<NetErrorCode>();
    }

    /**
     * One of four constants built with alwaysUse true, with codes 99, 21005 and 21004; obtain lets
     * a non-empty detail replace their info. Each message string is resolved once, when the class
     * loads.
     */
    public final static NetErrorCode PARAM_ERROR = new NetErrorCode(1, StringResolver.getString(StringResources.common_param_error), true);
    public final static NetErrorCode NETWORK_BUSY = new NetErrorCode(2, StringResolver.getString(StringResources.common_network_busy));
    public final static NetErrorCode NOT_LOGGED_IN = new NetErrorCode(3, StringResolver.getString(StringResources.common_user_not_logged_in));
    /**
     * Codes 4 to 7 share one message but remain separate entries; only the code must be unique,
     * not the text.
     */
    public final static NetErrorCode OPERATION_FAILED_4 = new NetErrorCode(4, StringResolver.getString(StringResources.common_operation_failed));
    public final static NetErrorCode OPERATION_FAILED_5 = new NetErrorCode(5, StringResolver.getString(StringResources.common_operation_failed));
    public final static NetErrorCode OPERATION_FAILED_6 = new NetErrorCode(6, StringResolver.getString(StringResources.common_operation_failed));
    public final static NetErrorCode OPERATION_FAILED_7 = new NetErrorCode(7, StringResolver.getString(StringResources.common_operation_failed));
    public final static NetErrorCode USER_BANNED = new NetErrorCode(8, StringResolver.getString(StringResources.common_user_have_been_banned));
    public final static NetErrorCode VERIFICATION_CODE_ERROR_9 = new NetErrorCode(9, StringResolver.getString(StringResources.common_verification_code_error));
    public final static NetErrorCode VERIFICATION_CODE_ERROR_10 = new NetErrorCode(10, StringResolver.getString(StringResources.common_verification_code_error));
    /**
     * Persistent like PARAM_ERROR, so obtain may replace this message with the detail it receives.
     */
    public final static NetErrorCode ACCOUNT_LOGGED_ELSEWHERE = new NetErrorCode(99, StringResolver.getString(StringResources.common_the_account_logged_elsewhere), true); // 您的帐号在其他地方登录，请重新登录
    public final static NetErrorCode SESSION_LOGGED_ERROR = new NetErrorCode(21005, StringResolver.getString(StringResources.common_session_logged_error), true); // session失效，请重新登录。
    public final static NetErrorCode USER_NOT_REGISTERED = new NetErrorCode(10000, StringResolver.getString(StringResources.common_user_not_registered));
    public final static NetErrorCode USER_ALREADY_REGISTERED = new NetErrorCode(10001, StringResolver.getString(StringResources.common_user_already_registered));
    public final static NetErrorCode NAME_SENSITIVE_WORDS = new NetErrorCode(10028, StringResolver.getString(StringResources.common_name_contains_sensitive_words));
    public final static NetErrorCode ADD_USER_FAILED = new NetErrorCode(10002, StringResolver.getString(StringResources.common_failed_to_add_user));
    public final static NetErrorCode INVITATION_CODE_NOT_EXIST = new NetErrorCode(10003, StringResolver.getString(StringResources.common_invitation_code_not_exist));
    public final static NetErrorCode HEAD_UPLOAD_FAILED = new NetErrorCode(10004, StringResolver.getString(StringResources.common_uploading_head_failed));
    public final static NetErrorCode CHANGE_GENDER_FAILED = new NetErrorCode(10005, StringResolver.getString(StringResources.common_failed_change_gender));
    public final static NetErrorCode CHANGE_NAME_FAILED = new NetErrorCode(10006, StringResolver.getString(StringResources.common_failed_change_name));
    public final static NetErrorCode INCORRECT_NAME_FORMAT = new NetErrorCode(10024, StringResolver.getString(StringResources.common_incorrect_name_format));
    public final static NetErrorCode INVITATION_CODE_BOUND_DEVICE = new NetErrorCode(10025, StringResolver.getString(StringResources.common_invitation_code_bound_device));
    public final static NetErrorCode CHANGE_GRADE_FAILED = new NetErrorCode(10007, StringResolver.getString(StringResources.common_failed_change_gradle));
    public final static NetErrorCode NICKNAME_CHANGED_ONCE_A_MONTH = new NetErrorCode(10008, StringResolver.getString(StringResources.common_nickname_only_changed_once_a_month));
    public final static NetErrorCode OBTAIN_VERIFICATION_CODE_FAILED = new NetErrorCode(10009, StringResolver.getString(StringResources.common_failed_obtain_mobile_verification_code));
    public final static NetErrorCode BIND_MOBILE_FAILED = new NetErrorCode(10010, StringResolver.getString(StringResources.common_failed_bind_mobile_number));
    public final static NetErrorCode MOBILE_BOUND_OR_INCORRECT = new NetErrorCode(10011, StringResolver.getString(StringResources.common_mobile_phone_bound_or_phone_number_incorrect));
    public final static NetErrorCode VERIFICATION_CODE_INVALID = new NetErrorCode(10012, StringResolver.getString(StringResources.common_verification_code_invalid)); // 验证码过期或者不存在
    public final static NetErrorCode INVALID_MOBILE_NUMBER = new NetErrorCode(10013, StringResolver.getString(StringResources.common_invalid_mobile_number)); // 无效手机号码
    public final static NetErrorCode ALREADY_BOUND_NUMBER = new NetErrorCode(10014, StringResolver.getString(StringResources.common_already_bound_number)); // 已绑定其它手机号码
    public final static NetErrorCode FEEDBACK_FAILURE = new NetErrorCode(10015, StringResolver.getString(StringResources.common_feedback_failure)); // 提交失败
    public final static NetErrorCode ALREADY_USED_INVITATION_CODE = new NetErrorCode(10016, StringResolver.getString(StringResources.common_already_used_invitation_code)); // 已使用邀请码
    public final static NetErrorCode BOUND_INVITATION_CODE_FAILED = new NetErrorCode(10017, StringResolver.getString(StringResources.common_bound_invitation_code_failed)); // 绑定邀请码失败
    public final static NetErrorCode GENERATE_INVITATION_CODE_FAILED = new NetErrorCode(10018, StringResolver.getString(StringResources.common_generate_invitation_code_failed)); // 生成邀请码失败
    public final static NetErrorCode PHONE_LINKED_OTHER_ACCOUNTS = new NetErrorCode(10019, StringResolver.getString(StringResources.common_phone_linked_other_accounts)); // 此手机号已关联其它账号
    public final static NetErrorCode PID_ILLEGAL = new NetErrorCode(10020, StringResolver.getString(StringResources.common_pid_illegal)); // PID非法
    public final static NetErrorCode FEEDBACK_CONTENT_INVALID = new NetErrorCode(10021, StringResolver.getString(StringResources.common_feedback_content_invalid)); // 反馈内容不合法
    public final static NetErrorCode NOT_FILL_INVITATION_CODE = new NetErrorCode(10022, StringResolver.getString(StringResources.common_not_fill_your_invitation_code)); // 当前用户未填写邀请码
    public final static NetErrorCode SCHOOL_INFO_NOT_SET = new NetErrorCode(10030, StringResolver.getString(StringResources.common_not_set_school_information)); // 未设置学校信息
    public final static NetErrorCode NEARBY_PEOPLE_CLOSE = new NetErrorCode(10032, StringResolver.getString(StringResources.common_close_nearby_people));
    public final static NetErrorCode INVALID_UP_FILE = new NetErrorCode(11000, StringResolver.getString(StringResources.common_invalid_up_file));
    public final static NetErrorCode BIG_FILE_1 = new NetErrorCode(11001, StringResolver.getString(StringResources.common_big_file));
    public final static NetErrorCode BIG_FILE_2 = new NetErrorCode(11002, StringResolver.getString(StringResources.common_big_file));
    public final static NetErrorCode UP_PIC_FAILED_3 = new NetErrorCode(11003, StringResolver.getString(StringResources.common_failed_up_pic));
    public final static NetErrorCode UP_PIC_FAILED_4 = new NetErrorCode(11004, StringResolver.getString(StringResources.common_failed_up_pic));
    public final static NetErrorCode UP_PIC_FAILED_5 = new NetErrorCode(11005, StringResolver.getString(StringResources.common_failed_up_pic));
    public final static NetErrorCode UP_PIC_FAILED_6 = new NetErrorCode(11006, StringResolver.getString(StringResources.common_failed_up_pic));
    public final static NetErrorCode UP_PIC_FAILED_7 = new NetErrorCode(11007, StringResolver.getString(StringResources.common_failed_up_pic));
    public final static NetErrorCode IMAGE_SIZE_OUT_OF_LIMIT = new NetErrorCode(11008, StringResolver.getString(StringResources.common_image_size_out_of_limit));
    public final static NetErrorCode IMAGE_FORMAT_ERROR = new NetErrorCode(11009, StringResolver.getString(StringResources.common_image_format_error));
    public final static NetErrorCode UP_PIC_FAILED_10 = new NetErrorCode(11010, StringResolver.getString(StringResources.common_failed_up_pic));
    public final static NetErrorCode CONTENT_TOO_LONG = new NetErrorCode(11011, StringResolver.getString(StringResources.common_content_len_too_long));
    public final static NetErrorCode ASK_FAILED = new NetErrorCode(11012, StringResolver.getString(StringResources.common_failed_ask));
    public final static NetErrorCode NO_OPPORTUNITY_FOR_QUESTIONS = new NetErrorCode(11013, StringResolver.getString(StringResources.common_no_opportunity_for_questions));
    public final static NetErrorCode REPLY_COMMIT_FAILED = new NetErrorCode(11014, StringResolver.getString(StringResources.common_reply_commit_failed));
    public final static NetErrorCode NO_PROBLEM = new NetErrorCode(11015, StringResolver.getString(StringResources.common_there_is_no_problem));
    /**
     * Codes need not be declared in numeric order; the registry only checks that each one is still
     * unused.
     */
    public final static NetErrorCode PROBLEM_SET_NOT_EXIST = new NetErrorCode(50004, StringResolver.getString(StringResources.common_problem_set_not_exist));
    public final static NetErrorCode OFFLINE_CIRCLE = new NetErrorCode(11053, StringResolver.getString(StringResources.common_offline_circle));
    public final static NetErrorCode PROBLEM_SOLVED = new NetErrorCode(11016, StringResolver.getString(StringResources.common_problem_solved));
    public final static NetErrorCode QUESTION_ALREADY_PRAISED = new NetErrorCode(11017, StringResolver.getString(StringResources.common_question_already_set_praise));
    public final static NetErrorCode QUESTION_ALREADY_THANKED = new NetErrorCode(11025, StringResolver.getString(StringResources.common_question_has_been_thanked));
    public final static NetErrorCode ALREADY_EVALUATED = new NetErrorCode(11026, StringResolver.getString(StringResources.common_already_evaluation));
    public final static NetErrorCode QUESTIONS_REPEATED = new NetErrorCode(11018, StringResolver.getString(StringResources.common_questions_repeatedly));
    public final static NetErrorCode PROBLEM_INCLUDES_EMAIL = new NetErrorCode(11019, StringResolver.getString(StringResources.common_problem_includes_email));
    public final static NetErrorCode PROBLEM_DELETE_STATUS_UNCHANGED = new NetErrorCode(11020, StringResolver.getString(StringResources.common_problem_delete_status_not_change));
    public final static NetErrorCode ANSWER_DELETE_STATUS_UNCHANGED = new NetErrorCode(11021, StringResolver.getString(StringResources.common_answer_delete_status_not_change));
    public final static NetErrorCode UPDATE_PROBLEM_FAILED = new NetErrorCode(11022, StringResolver.getString(StringResources.common_failed_update_problem));
    public final static NetErrorCode PROBLEM_ALREADY_DELETED = new NetErrorCode(11023, StringResolver.getString(StringResources.common_problem_already_del));
    public final static NetErrorCode GIFT_NOT_EXIST = new NetErrorCode(12002, StringResolver.getString(StringResources.common_gift_not_exist));
    public final static NetErrorCode GIFT_EXCHANGE_FAILURE_3 = new NetErrorCode(12003, StringResolver.getString(StringResources.common_gift_exchange_failure));
    public final static NetErrorCode GIFT_EXCHANGE_FAILURE_4 = new NetErrorCode(12004, StringResolver.getString(StringResources.common_gift_exchange_failure));
    public final static NetErrorCode GIFT_EXCHANGE_FAILURE_5 = new NetErrorCode(12005, StringResolver.getString(StringResources.common_gift_exchange_failure));
    public final static NetErrorCode GIFT_EXCHANGE_FAILURE_6 = new NetErrorCode(12006, StringResolver.getString(StringResources.common_gift_exchange_failure));
    public final static NetErrorCode NOT_ENOUGH_GIFTS = new NetErrorCode(12007, StringResolver.getString(StringResources.common_not_enough_gifts));
    public final static NetErrorCode TRY_SUBMITTING_AGAIN_8 = new NetErrorCode(12008, StringResolver.getString(StringResources.common_try_submitting_again));
    public final static NetErrorCode ADDRESS_ALREADY_SUBMITTED = new NetErrorCode(12009, StringResolver.getString(StringResources.common_already_submitted_address));
    public final static NetErrorCode TRY_SUBMITTING_AGAIN_10 = new NetErrorCode(12010, StringResolver.getString(StringResources.common_try_submitting_again));
    public final static NetErrorCode CUTE_PICTURES_ALREADY_UPLOADED = new NetErrorCode(13100, StringResolver.getString(StringResources.common_already_upload_cute_pictures));
    public final static NetErrorCode CUTE_PICTURES_NOT_UPLOADED = new NetErrorCode(13101, StringResolver.getString(StringResources.common_not_upload_cute_pictures));
    public final static NetErrorCode NOT_GOOD_FRIENDS = new NetErrorCode(14003, StringResolver.getString(StringResources.common_not_good_friends));
    public final static NetErrorCode LACK_MONEY = new NetErrorCode(11029, StringResolver.getString(StringResources.common_lack_money));
    public static final NetErrorCode NO_GIFT_PACKS = new NetErrorCode(16003, StringResolver.getString(StringResources.common_no_gift_packs_available));
    public static final NetErrorCode BAG_ALREADY_GOT = new NetErrorCode(16002, StringResolver.getString(StringResources.common_already_got_bag));
    public static final NetErrorCode NEW_HANDBAG_NOT_EXIST = new NetErrorCode(16001, StringResolver.getString(StringResources.common_new_handbag_not_exist));
    public static final NetErrorCode TASK_NOT_EXIST = new NetErrorCode(16000, StringResolver.getString(StringResources.common_task_not_exit));
    public static final NetErrorCode TOO_MANY_SCANS = new NetErrorCode(18000, StringResolver.getString(StringResources.common_too_many_scan));
    public static final NetErrorCode ALREADY_FRIENDS = new NetErrorCode(14005, StringResolver.getString(StringResources.common_already_friends));
    public static final NetErrorCode CODE_NOT_EXIST = new NetErrorCode(14008, StringResolver.getString(StringResources.common_code_not_exist));
    public final static NetErrorCode LACK_GOLD_COINS = new NetErrorCode(81200, StringResolver.getString(StringResources.common_lack_gold_coins));
    public final static NetErrorCode PHONE_REGISTERED = new NetErrorCode(21000, StringResolver.getString(StringResources.common_phone_registered));
    public final static NetErrorCode PHONE_NOT_REGISTERED = new NetErrorCode(21001, StringResolver.getString(StringResources.common_phone_not_registered));
    public final static NetErrorCode SEND_VERIFICATION_CODE_FAILED = new NetErrorCode(21002, StringResolver.getString(StringResources.common_failed_send_verification_code));
    public final static NetErrorCode ALREADY_REGISTERED = new NetErrorCode(21008, StringResolver.getString(StringResources.common_already_register));
    public final static NetErrorCode PASSWORD_VERIFICATION_FAILURE = new NetErrorCode(21004, StringResolver.getString(StringResources.common_password_verification_failure), true);
    public final static NetErrorCode ALREADY_BOUGHT_7_PACKAGE = new NetErrorCode(19006, StringResolver.getString(StringResources.common_already_buy_7_package));
    /**
     * Built with empty info and not persistent, so obtain never replaces it; getInfo returns ""
     * and toString gives "24003:".
     */
    public final static NetErrorCode EMPTY_INFO = new NetErrorCode(24003, ""); //返回空的提示信息
    public final static NetErrorCode VERIFICATION_CODE_ERROR_21003 = new NetErrorCode(21003, StringResolver.getString(StringResources.common_verification_code_error));
    public final static NetErrorCode TEACHER_ACCOUNT_NOT_ALLOWED = new NetErrorCode(50206, StringResolver.getString(StringResources.common_teacher_account_not_allowed_register)); //该老师账号不允许注册
    public final static NetErrorCode SERVER_BUSY = new NetErrorCode(18007, StringResolver.getString(StringResources.common_server_busy_error));
    /**
     * The block from -100680000 to -100680010 uses negative codes, which cannot collide with the
     * positive codes above; any code added later must avoid all eleven of these values too.
     */
    public final static NetErrorCode NO_CONNECTION = new NetErrorCode(-100680000, StringResolver.getString(StringResources.common_net_no_connecting)); // 网络未连接
    public final static NetErrorCode NET_ERROR_2 = new NetErrorCode(-100680001, StringResolver.getString(StringResources.common_net_error)); // 您的网络不太给力，请检查网络后重试
    public final static NetErrorCode DATA_PARSER_ERROR_2 = new NetErrorCode(-100680002, StringResolver.getString(StringResources.common_data_parser_error)); // 数据解析出错
    public final static NetErrorCode TIMEOUT = new NetErrorCode(-100680003, StringResolver.getString(StringResources.common_timeout_error)); // 连接超时请稍后重试
    public final static NetErrorCode ILLEGAL_URL = new NetErrorCode(-100680004, StringResolver.getString(StringResources.common_illegal_url)); // 非法的请求url
    public final static NetErrorCode DATA_PARSER_ERROR_5 = new NetErrorCode(-100680005, StringResolver.getString(StringResources.common_data_parser_error));
    public final static NetErrorCode AUTHENTICATION_ERROR = new NetErrorCode(-100680006, StringResolver.getString(StringResources.common_authentication_error));
    public final static NetErrorCode NET_ERROR_7 = new NetErrorCode(-100680007, StringResolver.getString(StringResources.common_net_error));
    public final static NetErrorCode SERVER_ERROR = new NetErrorCode(-100680008, StringResolver.getString(StringResources.common_server_error)); // "服务器端错误。请求终止."
    public final static NetErrorCode SSL_CONNECT_ERROR = new NetErrorCode(-100680009, StringResolver.getString(StringResources.common_ssl_connect_error));
    public final static NetErrorCode UNKNOWN_EXCEPTION = new NetErrorCode(-100680010, StringResolver.getString(StringResources.common_unknown_exception));
}
