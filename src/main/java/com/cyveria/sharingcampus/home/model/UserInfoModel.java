/*
 * Holds the signed-in user's profile and session data: account, school and campus, status flags,
 * token, display details and feature switches. Most coded values are strings such as "0", "1" and
 * "2", and the constants at the end of the class name some of them. It is read and written through
 * accessors, except godCardValidEndTime and isGodCardVip, which are public fields. The class is
 * marked @Keep, so code shrinking leaves it and its members in place under their own names.
 */
package com.cyveria.sharingcampus.home.model;

import androidx.annotation.Keep;

/**
 * The androidx Keep annotation tells the shrinker not to remove or rename the class, so name-based
 * mapping of its fields still works after minification.
 */
@Keep
public class UserInfoModel {

    private String account;
    private String birthday;
    private String campusId;
    private String campusName;
    /**
     * Compare with string literals, since "1" is not equal to the int 1.
     */
    private String gender;//1 男生 2 女生 0 全部
    private String password;
    /**
     * The PHONE_FLAG_0 and PHONE_FLAG_1 constants at the end of the class match these two values.
     */
    private String phoneFlag;//0 非教师用户 1 教师用户
    private String rechargeStatus;//充值服务状态 0 关闭 1 开启
    private String schoolId;
    private String schoolName;
    private String serviceId;
    private String status;//用户状态 0 正常 1 禁用
    private String studentNo;
    /**
     * Session token held in memory as a String; this class neither checks nor refreshes it.
     */
    private String token;
    private String userId;
    private String username;
    /**
     * Fields with an is prefix get accessors that drop it, so the getter is isWXAuthLogin() and
     * the setter is setWXAuthLogin(). A field-based mapper uses the key isWXAuthLogin.
     */
    private boolean isWXAuthLogin;//是否微信授权登录

    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int amyMallAreaId;
    /**
     * customerHead : cdn/upload_img/camp_default_header_img/logo.png
     */
    private String customerHead;
    /**
     * 这个区分是否学生是 1 或者教师 2
     */
    private String userType;
    private String photo;
    private String createLoginDate;
    /**
     * Held as a String and not a boolean, so callers compare it against the source's text values.
     */
    private String devPassSwitch;//设备服务是否开启

    /**
     * 记录是否需要展示 功耗单和用水单 用作于固定包月的用户
     */
    private boolean isShowOrder;//是否显示订单

    private boolean isUploadLog;//是否上传日志
    private String hardwarePwd;//硬件密码，目前用于水费充值

    /**
     * The fd_ group sits beside schoolId, campusId, username and gender as separate fields;
     * setting one group does not change the other.
     */
    private String fd_schoolId;
    private String fd_campusId;
    private String fd_name;
    private String fd_gender;
    private String idBar;
    private String version;

    private boolean isBaiduStream;//是否显示自习室入口
    private String sbaccount;//人脸支付ID
    private String enterSchoolDate;//校区开学时间
    /**
     * 动态码
     */
    private String dynamicCode;
    /**
     * godCardValidEndTime : 2021-02-09 00:00:00	(高清卡 VIP 有效期 先判断是否是 VIP)
     * isGodCardVip : true 是否是 高清卡 VIP
     */
    public String godCardValidEndTime;
    /**
     * Public fields with no accessors: callers read them directly. The sample in the comment above
     * says to check isGodCardVip before using the end time.
     */
    public boolean isGodCardVip;

    public String getAccount() {
        return account;
    }

    public int getAmyMallAreaId() {
        return amyMallAreaId;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCampusId() {
        return campusId;
    }

    public String getCampusName() {
        return campusName;
    }

    /**
     * Returns checkCode, which is declared near the end of the class; Java permits this order
     * inside a class body.
     */
    public String getCheckCode() {
        return checkCode;
    }

    public String getCreateLoginDate() {
        return createLoginDate;
    }

    public String getCustomerHead() {
        return customerHead;
    }

    public String getDevPassSwitch() {
        return devPassSwitch;
    }

    public String getDynamicCode() {
        return dynamicCode;
    }

    public String getEnterSchoolDate() {
        return enterSchoolDate;
    }

    public String getFd_campusId() {
        return fd_campusId;
    }

    public String getFd_gender() {
        return fd_gender;
    }

    public String getFd_name() {
        return fd_name;
    }

    public String getFd_schoolId() {
        return fd_schoolId;
    }

    public String getGender() {
        return gender;
    }

    public String getHardwarePwd() {
        return hardwarePwd;
    }

    public String getIdBar() {
        return idBar;
    }

    /**
     * Returns operateId, which is also declared near the end of the class and defaults to 0.
     */
    public int getOperateId() {
        return operateId;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneFlag() {
        return phoneFlag;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRechargeStatus() {
        return rechargeStatus;
    }

    public String getSbaccount() {
        return sbaccount;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getStatus() {
        return status;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public String getUsername() {
        return username;
    }

    public String getVersion() {
        return version;
    }

    public boolean isBaiduStream() {
        return isBaiduStream;
    }

    public boolean isShowOrder() {
        return isShowOrder;
    }

    public boolean isUploadLog() {
        return isUploadLog;
    }

    public boolean isWXAuthLogin() {
        return isWXAuthLogin;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAmyMallAreaId(int amyMallAreaId) {
        this.amyMallAreaId = amyMallAreaId;
    }

    /**
     * Writes isBaiduStream; the is prefix is dropped from the setter's name, as it is for the
     * other boolean setters.
     */
    public void setBaiduStream(boolean baiduStream) {
        isBaiduStream = baiduStream;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setCreateLoginDate(String createLoginDate) {
        this.createLoginDate = createLoginDate;
    }

    public void setCustomerHead(String customerHead) {
        this.customerHead = customerHead;
    }

    public void setDevPassSwitch(String devPassSwitch) {
        this.devPassSwitch = devPassSwitch;
    }

    public void setDynamicCode(String dynamicCode) {
        this.dynamicCode = dynamicCode;
    }

    public void setEnterSchoolDate(String enterSchoolDate) {
        this.enterSchoolDate = enterSchoolDate;
    }

    public void setFd_campusId(String fd_campusId) {
        this.fd_campusId = fd_campusId;
    }

    public void setFd_gender(String fd_gender) {
        this.fd_gender = fd_gender;
    }

    public void setFd_name(String fd_name) {
        this.fd_name = fd_name;
    }

    public void setFd_schoolId(String fd_schoolId) {
        this.fd_schoolId = fd_schoolId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHardwarePwd(String hardwarePwd) {
        this.hardwarePwd = hardwarePwd;
    }

    public void setIdBar(String idBar) {
        this.idBar = idBar;
    }

    public void setOperateId(int operateId) {
        this.operateId = operateId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneFlag(String phoneFlag) {
        this.phoneFlag = phoneFlag;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRechargeStatus(String rechargeStatus) {
        this.rechargeStatus = rechargeStatus;
    }

    public void setSbaccount(String sbaccount) {
        this.sbaccount = sbaccount;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setShowOrder(boolean showOrder) {
        isShowOrder = showOrder;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUploadLog(boolean uploadLog) {
        isUploadLog = uploadLog;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWXAuthLogin(boolean WXAuthLogin) {
        isWXAuthLogin = WXAuthLogin;
    }

    /**
     * Verification code field, used by getCheckCode and setCheckCode above.
     */
    private String checkCode;
    private int operateId;

    /**
     * Values for userType, matching the comment on that field: "1" means student and "2" means
     * teacher.
     */
    public static final String TEACHER = "2";
    public static final String STU = "1";

    /**
     * Values for phoneFlag: "1" for a teacher user and "0" otherwise.
     */
    public static final String PHONE_FLAG_1 = "1";
    public static final String PHONE_FLAG_0 = "0";

}
