/*
 * Holds a signed-in customer's profile and app settings as a flat bean: identity and contact
 * fields, login and hardware account data, area ids and feature switches. @Keep stops R8 or
 * ProGuard from removing or renaming the class, so its field and method names survive shrinking.
 * Most fields are private with a getter and setter. godCardValidEndTime and isGodCardVip are
 * public and have no accessors.
 */
package com.cyveria.sharingcampus.home.model;

import androidx.annotation.Keep;

@Keep
public class NewUserInfo {

    private String areaName;
    /**
     * Public with no accessor, so it is read and written directly. The end time is kept as text,
     * not as a parsed date.
     */
    public String godCardValidEndTime;
    /**
     * birthDay, entranceDate and the other date fields are plain strings with no parsing or format
     * check.
     */
    private String birthDay;
    private String createAt;
    private String createLoginDate;
    private String customerHead;
    /**
     * An int, so an unset id reads as 0, not null. The same holds for areaId, amyMallAreaId and
     * operateId.
     */
    private int customerId;
    private String customerName;
    private String customerPhone;
    private String customerSex;
    private String customerType;
    private String email;
    private String entranceDate;
    private String hardwareAccount;
    private String hardwarePwd;
    /**
     * Like state, loginState and customerType, this is a string code that this class never
     * interprets.
     */
    private String hardwareState;
    private String hardwarelastDate;
    private String idCard;
    /**
     * Kept as an int rather than a boolean, and this class gives its values no meaning.
     */
    private int isFirstRecharge; // 判断是否是首次充值
    private String lastLoginDate;
    private String loginAccount;
    /**
     * loginPwd and loginPwdSalt are held as plain strings and returned unchanged by their getters.
     */
    private String loginPwd;
    private String loginPwdSalt;
    private String loginState;
    private String state;
    /**
     * Stored exactly as given; nothing here checks whether a token is present or well formed.
     */
    private String token;
    private String updateAt;
    private String updateLoginDate;
    private String version;
    /**
     * Text rather than a number, so leading zeros in a student number are kept.
     */
    private String studentNo;
    /**
     * areaId and amyMallAreaId are separate ids; setting one leaves the other unchanged.
     */
    private int areaId;
    private int amyMallAreaId;
    /**
     * The getter isUpdateOnline and setter setUpdateOnline both give the bean property name
     * updateOnline, which matches the field.
     */
    private boolean updateOnline;
    private boolean isUploadLog; // 是否在等待上传 log
    private String idBar;
    /**
     * The field initializer makes this true for any instance built through the constructor, until
     * setShowOrder(false) is called.
     */
    private boolean isShowOrder = true; // 是否开放订单搜索功能
    private int operateId;

    /**
     * Also defaults to true. isBaiduStream and setBaiduStream drop the is prefix, so bean tools
     * see a property named baiduStream.
     */
    private boolean isBaiduStream = true;
    /**
     * Public with no accessor, and false unless assigned.
     */
    public boolean isGodCardVip;
    // 是否使用微信 获取AuthCode 进行登录授权的验证
    private boolean isWXAuthLogin;

    public String getAreaName() {
        return areaName;
    }

    public int getAmyMallAreaId() {
        return amyMallAreaId;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getCreateLoginDate() {
        return createLoginDate;
    }

    public String getCustomerHead() {
        return customerHead;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getCustomerSex() {
        return customerSex;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getEmail() {
        return email;
    }

    public String getEntranceDate() {
        return entranceDate;
    }

    public String getHardwareAccount() {
        return hardwareAccount;
    }

    public String getHardwarePwd() {
        return hardwarePwd;
    }

    public String getHardwareState() {
        return hardwareState;
    }

    /**
     * Spelled with a lower-case l to match the field hardwarelastDate exactly.
     */
    public String getHardwarelastDate() {
        return hardwarelastDate;
    }

    public String getIdBar() {
        return idBar;
    }

    public String getIdCard() {
        return idCard;
    }

    public int getIsFirstRecharge() {
        return isFirstRecharge;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public String getLoginPwdSalt() {
        return loginPwdSalt;
    }

    public String getLoginState() {
        return loginState;
    }

    public int getOperateId() {
        return operateId;
    }

    public String getState() {
        return state;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getToken() {
        return token;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public String getUpdateLoginDate() {
        return updateLoginDate;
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

    public boolean isUpdateOnline() {
        return updateOnline;
    }

    public boolean isUploadLog() {
        return isUploadLog;
    }

    /**
     * Returns the flag stored by setWXAuthLogin; it stays false unless that setter runs.
     */
    public boolean isWXAuthLogin() {
        return isWXAuthLogin;
    }

    public void setAmyMallAreaId(int amyMallAreaId) {
        this.amyMallAreaId = amyMallAreaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setBaiduStream(boolean baiduStream) {
        isBaiduStream = baiduStream;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setCreateLoginDate(String createLoginDate) {
        this.createLoginDate = createLoginDate;
    }

    public void setCustomerHead(String customerHead) {
        this.customerHead = customerHead;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setCustomerSex(String customerSex) {
        this.customerSex = customerSex;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEntranceDate(String entranceDate) {
        this.entranceDate = entranceDate;
    }

    public void setHardwareAccount(String hardwareAccount) {
        this.hardwareAccount = hardwareAccount;
    }

    public void setHardwarePwd(String hardwarePwd) {
        this.hardwarePwd = hardwarePwd;
    }

    public void setHardwareState(String hardwareState) {
        this.hardwareState = hardwareState;
    }

    public void setHardwarelastDate(String hardwarelastDate) {
        this.hardwarelastDate = hardwarelastDate;
    }

    public void setIdBar(String idBar) {
        this.idBar = idBar;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * Accepts any int without a range check.
     */
    public void setIsFirstRecharge(int isFirstRecharge) {
        this.isFirstRecharge = isFirstRecharge;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setLoginPwdSalt(String loginPwdSalt) {
        this.loginPwdSalt = loginPwdSalt;
    }

    public void setLoginState(String loginState) {
        this.loginState = loginState;
    }

    public void setOperateId(int operateId) {
        this.operateId = operateId;
    }

    /**
     * Calling this with false is the only way through this class's methods to turn off the true
     * default set on the field.
     */
    public void setShowOrder(boolean showOrder) {
        isShowOrder = showOrder;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public void setUpdateLoginDate(String updateLoginDate) {
        this.updateLoginDate = updateLoginDate;
    }

    public void setUpdateOnline(boolean updateOnline) {
        this.updateOnline = updateOnline;
    }

    public void setUploadLog(boolean uploadLog) {
        isUploadLog = uploadLog;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The capitalised parameter name WXAuthLogin is just the new flag value.
     */
    public void setWXAuthLogin(boolean WXAuthLogin) {
        isWXAuthLogin = WXAuthLogin;
    }
}
