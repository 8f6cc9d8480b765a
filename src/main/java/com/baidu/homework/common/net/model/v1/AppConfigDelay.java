/*
 * Models the delayed configuration response for the request built by the nested Input class, as a
 * tree of public, mutable fields grouped into static nested classes. A caller gets an Input from
 * buildInput. Its private constructor sets the path, service id and POST method on the InputBase
 * fields and stores the fifteen user and device values, which getParams and toString then read.
 * Every response field, here and in the nested classes, starts as an empty string, zero, an empty
 * ArrayList or a fresh nested object. The one exception is a grade display flag, which starts at
 * 1.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用类（延迟加载）
 */
public class AppConfigDelay implements Serializable {

    /**
     * These classes declare no serialVersionUID, so the JVM computes one from each class's
     * structure. Adding, removing or retyping a field changes that value, and instances serialized
     * before the change then fail to read back with InvalidClassException.
     */
    public List<String> bootScreen = new ArrayList<String>();
    /**
     * 会员特权中心详情
     */
    public static class VipInfo implements Serializable {
        /**
         * 是否会员 0:非 1:续费 2:开通
         */
        public long status = 0;
        /**
         * 开始时间
         */
        public long startTime = 0;
        /**
         * 有效期
         */
        public long stopTime = 0;
        /**
         * 连续包月的价格
         */
        public long monthlyPayment = 0;
        /**
         * 一次性购买时长
         */
        public long monthlyPaymentNum = 0;
        /**
         * 主界面是否需要续费 0-不续 1-续
         */
        public long vipHomeRenew = 0;
    }
    /**
     * VipInfo and every other nested type here is a static class implementing Serializable. Java
     * serialization writes each object reachable from the outer instance, so one nested type
     * without Serializable would make the whole write fail with NotSerializableException. Being
     * static, the nested classes carry no hidden reference to an enclosing object.
     */
    public VipInfo vipInfo = new VipInfo();
    /**
     * Switches arrive as a list of flag entries rather than a map, so finding one switch means
     * scanning for its flag. Nothing here rejects two entries with the same flag, so a lookup must
     * settle which one it uses.
     */
    public static class SwitchesItem implements Serializable {
        /**
         * 开关ID
         */
        public String flag = "";
        /**
         * 0-关闭 1-打开
         */
        public int sw = 0;
        /**
         * 子开关同步标识
         */
        public int fSync = 0;
    }
    public List<SwitchesItem> switches = new ArrayList<SwitchesItem>();
    /**
     * The display window defaults to startTime 0 and stopTime 0, so an instance that no response
     * filled describes a window that had already ended at the epoch.
     */
    public static class TurnoffDownload implements Serializable {
        /**
         * 图片链接 png/jpg/gif静图
         */
        public String picUrl = "";
        /**
         * 图片类型 0网页H5 1next协议
         */
        public int metaType = 0;
        /**
         * 挡板显示开始时期，单位：毫秒
         */
        public long startTime = 0;
        /**
         * 挡板显示结束时间，单位：毫秒
         */
        public long stopTime = 0;
        /**
         * 链接
         */
        public String linkUrl = "";
        /**
         * 投放位置编号
         */
        public int bid = 0;
        /**
         * 统计字段
         */
        public int btype = 0;
    }
    public TurnoffDownload turnoffDownload = new TurnoffDownload();
    /**
     * Unlike TurnoffDownload, this item holds only an end time and no start time, and it carries a
     * gradeId. The list may therefore contain several entries for different grades, which a reader
     * can tell apart by gradeId.
     */
    public static class AdPicSearchResultItem implements Serializable {
        /**
         * 图片链接
         */
        public String picUrl = "";
        /**
         * 跳转URL
         */
        public String linkUrl = "";
        public long stopTime = 0;
        /**
         * 年级ID
         */
        public int gradeId = 0;
        public int bid = 0;
    }
    public List<AdPicSearchResultItem> adPicSearchResult = new ArrayList<AdPicSearchResultItem>();
    public static class BlackBoard implements Serializable {
        public int updateTime = 0;
        public String url = "";
    }
    public BlackBoard blackBoard = new BlackBoard();
    public List<String> blackList = new ArrayList<String>();
    /**
     * 皮肤上新
     */
    public static class SkinNewArrival implements Serializable {
        /**
         * 时间戳
         */
        public long newMtime = 0;
    }
    public SkinNewArrival skinNewArrival = new SkinNewArrival();
    /**
     * Each festival skin is named by themeId and themeName and carries skinVersion, a download URL
     * and an md5 string, valid between startTime and stopTime. md5 is kept as plain text, and
     * nothing in this class computes it or compares it against downloaded data.
     */
    public static class SkinFestivalItem implements Serializable {
        public String themeId = "";
        public String themeName = "";
        public int skinVersion = 0;
        public String downloadUrl = "";
        public String md5 = "";
        /**
         * 开始时间
         */
        public long startTime = 0;
        /**
         * 结束时间
         */
        public long stopTime = 0;
    }
    public List<SkinFestivalItem> skinFestival = new ArrayList<SkinFestivalItem>();
    public static class ChargeService implements Serializable {
        public long lastCouponTime = 0;
    }
    public ChargeService chargeService = new ChargeService();
    public static class ClassicalChinese implements Serializable {
        public int updateTime = 0;
    }
    public ClassicalChinese classicalChinese = new ClassicalChinese();
    public static class MidTextAd implements Serializable {
        public String text = "";
        public String url = "";
        public int btype = 0;
        public int bid = 0;
    }
    public MidTextAd midTextAd = new MidTextAd();
    /**
     * https配置
     */
    public static class HttpsConfig implements Serializable {
        /**
         * domains and subDomains start as two separate empty lists. Since subDomains only narrows
         * entries of domains, an empty subDomains is the normal case and does not mean the config
         * is incomplete.
         */
        public List<String> domains = new ArrayList<String>();
        /**
         * 选填 指定domains内部分子域名
         */
        public List<String> subDomains = new ArrayList<String>();
    }
    public HttpsConfig httpsConfig = new HttpsConfig();
    public static class GameConfig implements Serializable {
        public long timestamp = 0;
        public String subTitle = "";
        public String title = "";
    }
    public GameConfig gameConfig = new GameConfig();
    public static class StudyBug implements Serializable {
        /**
         * 跳转链接
         */
        public String url = "";
        /**
         * 是否显示入口，0:不显示，1:显示
         */
        public int isShow = 0;
    }
    public StudyBug studyBug = new StudyBug();
    /**
     * bid here is a String, while SkinBanner, HomeToolBanner and the other banner and ad classes
     * in this file use an int bid, so a bid cannot be copied from this banner into those without
     * parsing.
     */
    public static class BoxBanner implements Serializable {
        /**
         * 图片链接
         */
        public String picUrl = "";
        /**
         * 图片类型
         */
        public int metaType = 0;
        /**
         * 链接
         */
        public String linkUrl = "";
        /**
         * 投放位置标识  给统计用，直接透传各业务线提供的id
         */
        public String bid = "";
        public int btype = 0;
        public String text = "";
        public String subText = "";
    }
    public BoxBanner boxBanner = new BoxBanner();
    public static class SkinBanner implements Serializable {
        public String picUrl = "";
        public int metaType = 0;
        public String linkUrl = "";
        public int bid = 0;
        public int btype = 0;
    }
    public SkinBanner skinBanner = new SkinBanner();
    /**
     * Besides the single picUrl, this banner also holds morePicLists, empty by default, so the
     * same type covers a banner with one picture and one with several.
     */
    public static class HomeToolBanner implements Serializable {
        /**
         * 统计字段
         */
        public int btype = 0;
        /**
         * 投放位置编号
         */
        public int bid = 0;
        /**
         * 图片链接
         */
        public String picUrl = "";
        /**
         * 跳转url
         */
        public String linkUrl = "";
        /**
         * 图片类型
         */
        public int metaType = 0;
        /**
         * 文字
         */
        public String text = "";
        /**
         * 颜色
         */
        public String color = "";
        /**
         * 是否是广告 0：不是 1:是
         */
        public int isAd = 0;
        /**
         * 统计标志
         */
        public int showNum = 0;
        /**
         * 圆角图列表
         */
        public List<String> morePicLists = new ArrayList<String>();
    }
    public HomeToolBanner homeToolBanner = new HomeToolBanner();
    public static class HomeFeedTop implements Serializable {
        public String picUrl = "";
        public int metaType = 0;
        public String linkUrl = "";
        public int bid = 0;
        public int btype = 0;
        public String text = "";
        public int showNum = 0;
    }
    public HomeFeedTop homeFeedTop = new HomeFeedTop();
    /**
     * numerator and denominator are ints and both default to 0, so a fresh item has a zero
     * denominator. Dividing them directly is integer division, where 1 over 4 gives 0, so a
     * fraction needs a floating-point cast and a zero-denominator check first.
     */
    public static class UrlmonitorItem implements Serializable {
        /**
         * 分子
         */
        public int numerator = 0;
        /**
         * 分母
         */
        public int denominator = 0;
        /**
         * 选填,原始的url
         */
        public String url = "";
    }
    public List<UrlmonitorItem> urlmonitor = new ArrayList<UrlmonitorItem>();
    public static class GlobalConfig implements Serializable {
        public int copyThreshold = 0;
    }
    public GlobalConfig globalConfig = new GlobalConfig();
    /**
     * 是否支付用户  0：普通用户  1：支付版用户
     */
    public int isPayUser = 0;
    /**
     * 在读课程数
     */
    public int userCourseNum = 0;
    /**
     * 鼓励评语
     */
    public static class CommentEncourage implements Serializable {
        public String title = "";
        public String content = "";
    }
    public CommentEncourage commentEncourage = new CommentEncourage();
    /**
     * Each entry pairs a name and domain with the request patterns that go to it.
     * AppReqCtrl.CfgItem in the same package has the same three fields with the same types, yet
     * the two are unrelated classes, so moving data between them means copying field by field.
     */
    public static class MultiYunItem implements Serializable {
        /**
         * 云厂商标识
         */
        public String name = "";
        /**
         * 该云厂商的domain
         */
        public String domain = "";
        /**
         * 需要用到该厂商的请求接口pattern
         */
        public List<String> patterns = new ArrayList<String>();
    }
    public List<MultiYunItem> multiYun = new ArrayList<MultiYunItem>();
    public List<String> httpDNS = new ArrayList<String>();
    public static class HomeBannerItem implements Serializable {
        /**
         * 图片链接 png/jpg/gif静图
         */
        public String picUrl = "";
        /**
         * 图片类型 0网页H5 1next协议
         */
        public int metaType = 0;
        /**
         * 提示文字
         */
        public String text = "";
        /**
         * 链接
         */
        public String linkUrl = "";
        /**
         * 投放位置标识
         */
        public int bid = 0;
        /**
         * 统计字段
         */
        public int btype = 0;
        /**
         * 统计标志
         */
        public int showNum = 0;
    }
    public List<HomeBannerItem> homeBanner = new ArrayList<HomeBannerItem>();
    /**
     * FeedBannerItem matches HomeBannerItem field for field, except that it has isAd where
     * HomeBannerItem has showNum. The two share no supertype, so code that renders both cannot
     * take one type for the other.
     */
    public static class FeedBannerItem implements Serializable {
        /**
         * 图片链接 png/jpg/gif静图
         */
        public String picUrl = "";
        /**
         * 图片类型 0网页H5 1next协议
         */
        public int metaType = 0;
        /**
         * 提示文字
         */
        public String text = "";
        /**
         * 链接
         */
        public String linkUrl = "";
        /**
         * 投放位置标识
         */
        public int bid = 0;
        /**
         * 统计字段
         */
        public int btype = 0;
        /**
         * 是否是广告 0：不是 1:是
         */
        public int isAd = 0;
    }
    public List<FeedBannerItem> feedBanner = new ArrayList<FeedBannerItem>();
    /**
     * HomeIconAd, PhotoAd, PhotoCutAd, SearchSuspendAd and SearchDynamicAd all start with picUrl,
     * metaType, linkUrl, bid and btype, and some add showNum or color. They have no common
     * supertype, so a change to the shared fields has to be made in each class.
     */
    public static class HomeIconAd implements Serializable {
        public String picUrl = "";
        public int metaType = 0;
        public String linkUrl = "";
        public int bid = 0;
        public int btype = 0;
    }
    public HomeIconAd homeIconAd = new HomeIconAd();
    public static class PhotoAd implements Serializable {
        public String picUrl = "";
        public int metaType = 0;
        public String linkUrl = "";
        public int bid = 0;
        public int btype = 0;
        public int showNum = 0;
    }
    public PhotoAd photoAd = new PhotoAd();
    public static class PhotoCutAd implements Serializable {
        public String picUrl = "";
        public int metaType = 0;
        public String linkUrl = "";
        public int bid = 0;
        public int btype = 0;
        public String color = "";
        public int showNum = 0;
    }
    public PhotoCutAd photoCutAd = new PhotoCutAd();
    public static class SearchSuspendAd implements Serializable {
        public String picUrl = "";
        public int metaType = 0;
        public String linkUrl = "";
        public int bid = 0;
        public int btype = 0;
    }
    public SearchSuspendAd searchSuspendAd = new SearchSuspendAd();
    public static class SearchDynamicAd implements Serializable {
        public String picUrl = "";
        public int metaType = 0;
        public String linkUrl = "";
        public int bid = 0;
        public int btype = 0;
        public int showNum = 0;
    }
    public SearchDynamicAd searchDynamicAd = new SearchDynamicAd();
    public static class WeikeConfig implements Serializable {
        public long updateTime = 0;
    }
    public WeikeConfig weikeConfig = new WeikeConfig();
    public static class ApplePay implements Serializable {
        public List<String> currencyCode = new ArrayList<String>();
    }
    public ApplePay applePay = new ApplePay();
    public static class TestFlight implements Serializable {
        /**
         * 最新版本号
         */
        public int vc = 0;
        public String vcname = "";
        /**
         * 弹窗次数 0:一次也不弹，>=1:需要弹窗
         */
        public int dialogTimes = 0;
        /**
         * 安装包下载地址
         */
        public String url = "";
    }
    public TestFlight testFlight = new TestFlight();
    /**
     * 返回用户年级
     */
    public int grade = 0;
    /**
     * Ucloud返回的用户年级
     */
    public int gradeUcloud = 0;
    /**
     * Ucloud返回的用户年级展示内容  0：不展示；1：展示
     */
    public int isShowGradeUcloud = 1;
    /**
     * Ucloud返回的用户年级更改时间
     */
    public long lastChangeGradeTimeUcloud = 0;
    /**
     * 学制列表最后编辑时间
     */
    public long eduSystemListLastEditTime = 0;
    /**
     * Groups the server timestamp in Ttimestamp, the popup settings in dialogTimeRangeInfo and the
     * reward in gradeReward. Both child objects are created eagerly, so a reader can walk down to
     * dialogType1 on a fresh instance without meeting null.
     */
    public static class EitGradeTimeInfo implements Serializable {
        /**
         * 服务器时间戳
         */
        public long Ttimestamp = 0;
        /**
         * 弹窗数据
         */
        public DialogTimeRangeInfo dialogTimeRangeInfo = new DialogTimeRangeInfo();
        /**
         * Each of the four dialog types holds a startTime to endTime window, a dayRange in days
         * and a frequency count. DialogType2 and DialogType3 add imgUrl, and DialogType4 adds
         * toastContent. They are separate classes with no shared supertype, so logic for one
         * window must be written for each.
         */
        public static class DialogTimeRangeInfo implements Serializable {
            public DialogType1 dialogType1 = new DialogType1();
            public static class DialogType1 implements Serializable {
                /**
                 * 开始时间戳
                 */
                public long startTime = 0;
                /**
                 * 结束时间戳
                 */
                public long endTime = 0;
                /**
                 * dialog 在开始结束时间戳期间，多长时间弹窗一次  单位是天
                 */
                public int dayRange = 0;
                /**
                 * dialog 总弹窗次数
                 */
                public int frequency = 0;
            }
            public DialogType2 dialogType2 = new DialogType2();
            public static class DialogType2 implements Serializable {
                /**
                 * 升年级时间弹窗 开始时间戳
                 */
                public long startTime = 0;
                /**
                 * 升年级时间弹窗 结束时间戳
                 */
                public long endTime = 0;
                /**
                 * 升年级时间弹窗 在开始结束时间戳期间，多长时间弹窗一次  单位是天
                 */
                public int dayRange = 0;
                /**
                 * 升年级时间弹窗 弹窗次数
                 */
                public int frequency = 0;
                public String imgUrl = "";
            }
            public DialogType3 dialogType3 = new DialogType3();
            public static class DialogType3 implements Serializable {
                /**
                 * 弹窗的运营位 开始时间戳
                 */
                public long startTime = 0;
                /**
                 * 弹窗的运营位 结束时间戳
                 */
                public long endTime = 0;
                /**
                 * 弹窗的运营位 在开始结束时间戳期间，多长时间弹窗一次  单位是天
                 */
                public int dayRange = 0;
                /**
                 * 弹窗的运营位 弹窗次数
                 */
                public int frequency = 0;
                public String imgUrl = "";
            }
            public DialogType4 dialogType4 = new DialogType4();
            public static class DialogType4 implements Serializable {
                /**
                 * 开始时间戳
                 */
                public long startTime = 0;
                /**
                 * 结束时间戳
                 */
                public long endTime = 0;
                /**
                 * 在开始结束时间戳期间，多长时间弹窗一次  单位是天
                 */
                public int dayRange = 0;
                /**
                 * 弹窗次数
                 */
                public int frequency = 0;
                /**
                 * 提示文案
                 */
                public String toastContent = "";
            }
        }
        /**
         * GradeReward names its window start and end, rather than startTime and endTime as the
         * dialog types do, so code reading times across these classes must use each class's own
         * field names.
         */
        public GradeReward gradeReward = new GradeReward();
        public static class GradeReward implements Serializable {
            /**
             * 开始时间
             */
            public long start = 0;
            /**
             * 结束时间
             */
            public long end = 0;
            /**
             * 奖章id
             */
            public long rewardId = 0;
            /**
             * 年级图片
             */
            public String gradeImg = "";
            /**
             * 奖章图片
             */
            public String rewardImg = "";
        }
    }
    public EitGradeTimeInfo eitGradeTimeInfo = new EitGradeTimeInfo();
    /**
     * 是否是节日皮肤用户
     */
    public int homeFestivalSkin = 0;
    /**
     * 是否是华为用户,0:不是 1:是
     */
    public int huaweiBind = 0;
    /**
     * Holds three unrelated parts: openPage entries keyed by pageTag, a single buyUrl, and
     * connectBanner items. openPage is a list, not a map, so finding a page means scanning for its
     * pageTag, and nothing here stops two entries from sharing one tag.
     */
    public static class BangBangPrint implements Serializable {
        public List<OpenPageItem> openPage = new ArrayList<OpenPageItem>();
        public static class OpenPageItem implements Serializable {
            public String pageTag = "";
            public String htmlDataUrl = "";
            public String redirectUrl = "";
        }
        public String buyUrl = "";
        public List<ConnectBannerItem> connectBanner = new ArrayList<ConnectBannerItem>();
        public static class ConnectBannerItem implements Serializable {
            public String picUrl = "";
            public int metaType = 0;
            public String text = "";
            public String linkUrl = "";
            public int bid = 0;
            public int btype = 0;
        }
    }
    public BangBangPrint bangBangPrint = new BangBangPrint();
    public static class TopicHotListItem implements Serializable {
        /**
         * 话题id
         */
        public int topicId = 0;
        /**
         * 话题title
         */
        public String title = "";
        /**
         * 0：非热点  1:热点
         */
        public int isHot = 0;
    }
    public List<TopicHotListItem> topicHotList = new ArrayList<TopicHotListItem>();
    /**
     * 呼叫策略配置
     */
    public static class CallStrategy implements Serializable {
        /**
         * 数据过期倒计时 单位 秒
         */
        public long expire = 0;
        /**
         * 命中 0:没提 1:提了
         */
        public long hit = 0;
        /**
         * 完整提交命中 0:没提 1:提了
         */
        public long wholeHit = 0;
        /**
         * 正确命中 0:没提 1:提了
         */
        public long correctHit = 0;
    }
    public CallStrategy callStrategy = new CallStrategy();
    public static class HomeTabBannerItem implements Serializable {
        /**
         * 图片链接 png/jpg/gif静图
         */
        public String picUrl = "";
        /**
         * 图片类型 0网页H5 1next协议
         */
        public int metaType = 0;
        /**
         * 提示文字
         */
        public String text = "";
        /**
         * 链接
         */
        public String linkUrl = "";
        /**
         * 投放位置标识 冗余字段
         */
        public int bid = 0;
        /**
         * 统计字段
         */
        public int btype = 0;
        /**
         * 图片宽
         */
        public int imgWidth = 0;
        /**
         * 图片高
         */
        public int imgHeight = 0;
    }
    public List<HomeTabBannerItem> homeTabBanner = new ArrayList<HomeTabBannerItem>();
    /**
     * 动态置顶
     */
    public static class DynamicTop implements Serializable {
        /**
         * 0 无效, 其它为有效
         */
        public long uid = 0;
        /**
         * 用户头像
         */
        public String avatar = "";
        /**
         * 用户昵称
         */
        public String uname = "";
        public static class ListsItem implements Serializable {
            /**
             * 消息标题
             */
            public String title = "";
            /**
             * 跳转链接
             */
            public String jumpUrl = "";
            /**
             * 统计标识
             */
            public int btype = 0;
        }
        public List<ListsItem> lists = new ArrayList<ListsItem>();
    }
    /**
     * A fresh DynamicTop has uid 0, which its own field rule marks invalid, and an empty lists, so
     * the default object reads as having nothing pinned until a response fills it.
     */
    public DynamicTop dynamicTop = new DynamicTop();
    public static class TabActivity implements Serializable {
        /**
         * 图标
         */
        public String icon = "";
        /**
         * 点击跳转类型
         */
        public int btype = 0;
        /**
         * 点击后的跳转链接
         */
        public String url = "";
        /**
         * 活动生效的时间戳
         */
        public long startTime = 0;
        /**
         * 活动失效的时间戳
         */
        public long endTime = 0;
    }
    public TabActivity tabActivity = new TabActivity();
    public static class PrinterIcon implements Serializable {
        public String titleIcon = "";
        public String bottomIcon = "";
        public String smallIcon = "";
    }
    public PrinterIcon printerIcon = new PrinterIcon();
    /**
     * 家长是否绑定 0:未绑定 1:绑定
     */
    public int parentBindStatus = 0;
    /**
     * vip tab 接口返回
     */
    public static class VipTab implements Serializable {
        public String url = "";
        /**
         * 默认title
         */
        public String title = "";
        /**
         * 活动tab
         */
        public static class Act implements Serializable {
            /**
             * 活动开始时间戳
             */
            public long startTime = 0;
            /**
             * 活动结束时间戳
             */
            public long endTime = 0;
            public String iconHigh = "";
            public String iconHighUnselected = "";
            public String icon = "";
        }
        /**
         * VipTab.Act and BottomTabConfItem.Act share a simple name but are distinct types, and the
         * bottom-tab one adds three V2 icon fields, so an Act of one cannot be assigned to a field
         * of the other. Inside this file, each name resolves to the Act of its own enclosing
         * class.
         */
        public Act act = new Act();
    }
    public VipTab vipTab = new VipTab();
    public static class SelfStudyRoomObj implements Serializable {
        /**
         * 自习室 0:无权限 1:有权限
         */
        public int power = 0;
    }
    public SelfStudyRoomObj selfStudyRoomObj = new SelfStudyRoomObj();
    public static class LetterConfigItem implements Serializable {
        public String name = "";
        public String url = "";
    }
    public List<LetterConfigItem> letterConfig = new ArrayList<LetterConfigItem>();
    public String appDynamicConfig = "";
    public int isHwActUser = 0;
    public static class PicUpload implements Serializable {
        public int maxLength = 0;
        public int byteLimit = 0;
    }
    public PicUpload picUpload = new PicUpload();
    public static class CwUpload implements Serializable {
        public int maxLength = 0;
        public int byteLimit = 0;
        public int errorLimit = 0;
    }
    public CwUpload cwUpload = new CwUpload();
    public static class ApiradioObj implements Serializable {
        public int liveStatus = 0;
    }
    public ApiradioObj apiradioObj = new ApiradioObj();
    public static class TeenModeObj implements Serializable {
        public int power = 0;
    }
    public TeenModeObj teenModeObj = new TeenModeObj();
    public int zybGuard = 0;
    public int resumeInterval = 0;
    public int serverTime = 0;
    public static class NineYearActivityTime implements Serializable {
        public int startTime = 0;
        public int endTime = 0;
    }
    public NineYearActivityTime nineYearActivityTime = new NineYearActivityTime();
    public static class PopCourseListItem implements Serializable {
        public long gradeId = 0;
        /**
         * list holds boxed Long values, so a null element throws NullPointerException when unboxed
         * into a long. Comparing two elements with == compares references, which matches equal
         * numbers only within the cached range of -128 to 127.
         */
        public List<Long> list = new ArrayList<Long>();
    }
    public List<PopCourseListItem> popCourseList = new ArrayList<PopCourseListItem>();
    /**
     * 是否是打印机用户
     */
    public int isPrinterUser = 0;
    /**
     * ab测试接口
     */
    public static class Ab implements Serializable {
        public String zhibokeclose = "";
    }
    public Ab ab = new Ab();
    /**
     * 底部tab配置
     */
    public static class BottomTabConfItem implements Serializable {
        public String url = "";
        public String title = "";
        /**
         * tabId
         */
        public String key = "";
        /**
         * 活动tab
         */
        public static class Act implements Serializable {
            /**
             * 活动开始时间戳
             */
            public long startTime = 0;
            /**
             * 活动结束时间戳
             */
            public long endTime = 0;
            public String iconHigh = "";
            public String iconHighUnselected = "";
            public String icon = "";
            public String iconHighV2 = "";
            public String iconHighUnselectedV2 = "";
            public String iconV2 = "";
        }
        public Act act = new Act();
    }
    public List<BottomTabConfItem> bottomTabConf = new ArrayList<BottomTabConfItem>();

    /**
     * The constructor is private, so buildInput is the only way to create an Input from outside.
     * Its fields stay public and mutable, and getParams and toString read them at call time, so a
     * change made after building shows up in both.
     */
    public static class Input extends InputBase {

        /**
         * The constructor stores this same path in __url, and toString appends it after the
         * rewritten prefix, so changing it here changes both.
         */
        public static final String URL = "/napi/stat/appconfigdelay";

        // 皮肤小版本号
        public int skinNaVersion;
        // 手机类型
        public String phoneType;
        // 手机 pixel （ 640*480 ）
        public String screenType;
        // 用户类型
        public long userType;
        // 用户年级
        public int grade;
        // 用户学制信息
        public String eduSystem;
        // 用户城市信息
        public String cityInfo;
        // 用户入学年份
        public int enrollmentYear;
        // 用户皮肤号
        public String skin;
        // 纬度
        public double lat;
        // 经度
        public double lon;
        // 街道
        public String street;
        // 街道号
        public String streetnumber;
        // 用户上次更换年级时间
        public long lastChangeGradeTime;
        // AB实验参数
        public String abParam;

        private Input(int skinNaVersion, String phoneType, String screenType, long userType, int grade, String eduSystem, String cityInfo, int enrollmentYear, String skin, double lat, double lon, String street, String streetnumber, long lastChangeGradeTime,String abParam) {
            // These four assignments fill InputBase state. __aClass names AppConfigDelay as the
            // class paired with this request, __url and __pid give the path and the service id,
            // and __method selects POST. None of them depends on the argument fields stored below.
            __aClass = AppConfigDelay.class;
            __url = URL;
            __pid = "napi";
            __method = METHOD_POST;
            this.skinNaVersion = skinNaVersion;
            this.phoneType = phoneType;
            this.screenType = screenType;
            this.userType = userType;
            this.grade = grade;
            this.eduSystem = eduSystem;
            this.cityInfo = cityInfo;
            this.enrollmentYear = enrollmentYear;
            this.skin = skin;
            this.lat = lat;
            this.lon = lon;
            this.street = street;
            this.streetnumber = streetnumber;
            this.lastChangeGradeTime = lastChangeGradeTime;
            this.abParam = abParam;
        }

        /**
         * 得到本地回调Input类
         * 
         * @param skinNaVersion 皮肤小版本号
         * @param phoneType 手机类型
         * @param screenType 手机 pixel （ 640*480 ）
         * @param userType 用户类型
         * @param grade 用户年级
         * @param eduSystem 用户学制信息
         * @param cityInfo 用户城市信息
         * @param enrollmentYear 用户入学年份
         * @param skin 用户皮肤号
         * @param lat 纬度
         * @param lon 经度
         * @param street 街道
         * @param streetnumber 街道号
         * @param lastChangeGradeTime 用户上次更换年级时间
         * @param abParam AB实验参数
         * @return 本地回调Input类
         */
        public static Input buildInput(int skinNaVersion, String phoneType, String screenType, long userType, int grade, String eduSystem, String cityInfo, int enrollmentYear, String skin, double lat, double lon, String street, String streetnumber, long lastChangeGradeTime,String abParam) {
            // Arguments pass through positionally in the constructor's order. lat and lon are both
            // double, and several String and int parameters sit side by side, so a caller who
            // swaps two of the same type still compiles and sends the values under the wrong keys.
            return new Input(skinNaVersion, phoneType, screenType, userType, grade, eduSystem, cityInfo, enrollmentYear, skin, lat, lon, street, streetnumber, lastChangeGradeTime, abParam);
        }

        @Override
        public Map<String, Object> getParams() {
            // Builds a fresh HashMap on every call, with fifteen entries whose keys match the
            // field names. Primitives are boxed, strings go in unencoded, and a null string field
            // is stored as a null value, which HashMap allows. The map has no defined iteration
            // order.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("skinNaVersion", skinNaVersion);
            map.put("phoneType", phoneType);
            map.put("screenType", screenType);
            map.put("userType", userType);
            map.put("grade", grade);
            map.put("eduSystem", eduSystem);
            map.put("cityInfo", cityInfo);
            map.put("enrollmentYear", enrollmentYear);
            map.put("skin", skin);
            map.put("lat", lat);
            map.put("lon", lon);
            map.put("street", street);
            map.put("streetnumber", streetnumber);
            map.put("lastChangeGradeTime", lastChangeGradeTime);
            map.put("abParam",abParam);
            return map;
        }

        @Override
        public String toString() {
            // The rendered URL starts with NetFacade.rewriteUrl's result for the service id in
            // __pid, turned into text by String.valueOf, then URL, then the query built below.
            StringBuilder sb = new StringBuilder(String.valueOf(NetFacade.rewriteUrl(__pid)));
            sb.append(URL);
            // The ? is followed directly by &, so skinNaVersion 2 and grade 5 give a query
            // beginning ?&skinNaVersion=2 with &grade=5 further on. String values go through
            // StringUtils.urlEncode, while numbers are appended raw, since their text uses only
            // digits, minus, dot and E.
            sb.append("?");
            sb.append("&skinNaVersion=");
            sb.append(skinNaVersion);
            sb.append("&phoneType=");
            sb.append(StringUtils.urlEncode(phoneType));
            sb.append("&screenType=");
            sb.append(StringUtils.urlEncode(screenType));
            sb.append("&userType=");
            sb.append(userType);
            sb.append("&grade=");
            sb.append(grade);
            sb.append("&eduSystem=");
            sb.append(StringUtils.urlEncode(eduSystem));
            sb.append("&cityInfo=");
            sb.append(StringUtils.urlEncode(cityInfo));
            sb.append("&enrollmentYear=");
            sb.append(enrollmentYear);
            sb.append("&skin=");
            sb.append(StringUtils.urlEncode(skin));
            sb.append("&lat=");
            // lat and lon use Java's double formatting, so 39.9 renders as 39.9 and the default
            // renders as 0.0. A magnitude below 0.001 switches to exponent form, so 0.0001 renders
            // as 1.0E-4.
            sb.append(lat);
            sb.append("&lon=");
            sb.append(lon);
            sb.append("&street=");
            sb.append(StringUtils.urlEncode(street));
            sb.append("&streetnumber=");
            sb.append(StringUtils.urlEncode(streetnumber));
            sb.append("&lastChangeGradeTime=");
            sb.append(lastChangeGradeTime);
            sb.append("&abParam=");
            sb.append(StringUtils.urlEncode(abParam));
            return sb.toString();
        }
    }
}
