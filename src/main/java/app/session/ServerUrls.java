/*
 * Central table of server addresses and ports: base URLs for the service hosts, TCP hosts and
 * ports, and fixed web pages. Every member is static, and all are final except customerAppUrl and
 * apiVersion, which code may reassign at run time. Several entries repeat host strings that
 * AppSessionUtils also holds, so a host change may need both places edited.
 */
package app.session;

/**
 * 统一服务器地址配置
 */
public class ServerUrls {
    public static final String showerTcpHost = "shower-tcp1.service.example";//洗澡机tcp host


    public static final String otherTcpHost = "other-tcp-mobile.service.example";//(tcp host)
    /**
     * Mutable, unlike customerAppBaseUrl, which holds the same address as a final constant;
     * reassigning this field leaves that one unchanged.
     */
    public static String customerAppUrl = "https://customer-app.service.example/";


    public static final String announcementUrl = "https://wx.service.example/announcement";


    public static final String selfBaseUrl = "https://api-selfbase.service.example/";
    /**
     * Host-plus-path fragments with no scheme, matching AppSessionUtils.apiHost and gzApiHost; a
     * scheme must be prefixed before they can be used as a URL.
     */
    public static final String intsrvHost = "api.service.example/intsrv/";

    public static final String gzApiHost = "gzapi.service.example/latintsrv/";
    /**
     * Uses http, while AppSessionUtils.gzAppUrl holds the same host with https.
     */
    public static final String gzAppUrl = "http://gzapp.service.example/";
    public static final String clmisEntranceUrl = "https://api-gzapp.service.example" + "/clmis/mt/entrance";
    public static final String clmsmisEntranceUrl = "https://api-gzman.service.example" + "/clmsmis/mt/entrance";

    public static int apiVersion = 1;


    public static final String gzManUrl = "https://gzman.service.example/";


    public static final String otherDeviceAppUrl = "https://other-device-app.service.example";
    public static final String staticUrl = "https://static.service.example";
    public static final String gxAppServerUrl = "https://gx-app-server.service.example";
    public static final String blowerAppUrl = "https://blower-app-server.service.example";
    public static final String taskAppUrl = "https://task-appserv.service.example/";
    public static final String thirdRealizationUrl = "http://third-realization-sevice.service.example/";
    public static final String advertServiceUrl = "https://advert-service-api.service.example/";
    public static final String laundryApiUrl = "https://3rd-laundryapi.service.example";
    public static final String commissionLeagueUrl = "http://commission-league-static.service.example";
    public static final String lockerApiUrl = "https://api-locker.service.example" ;


    public static final boolean debugEnabled = false;
    public static final String showerServerUrl = "https://shower-app-server.service.example";
    public static final String cmbPayUrl = "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?MB_EUserPay";

    public static final String customerAppBaseUrl = "https://customer-app.service.example/";
    public static final String showerServerBaseUrl = "https://shower-app-server.service.example/";


    public static final String schoolHomeUrl = "https://schoolhome.service.example/";
    public static final String apiSchoolHomeUrl = "https://api-schoolhome.service.example";

    public static final String baseAppUrl = "https://base-app.service.example/";
    public static final String homeAppUrl = "https://home-app.service.example/";

    /**
     * The timestamp is appended once, when ServerUrls is initialised, so every read in one process
     * returns the same query value until the process restarts.
     */
    public static final String userAgreementUrl =  "http://api.service.example/wap/gxh_userAgreement.html?a="+System.currentTimeMillis();
    public static final String privacyPolicyUrl =  "http://api.service.example/wap/gxh_privacyPolicy.html?a="+System.currentTimeMillis();

    // 静态资源服务器
    public static final String waterStoreUrl = "https://static.service.example/taskApp/waterStore.html?token=";

    public static final int tcpPortAlt = 8005;
    public static final int showerTcpPort = 8003;//洗澡机tcp端口（tcp port）

}
