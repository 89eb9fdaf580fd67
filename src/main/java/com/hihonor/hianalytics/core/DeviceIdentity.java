/*
 * Holds one set of device and app identifiers for analytics reporting, along with tracking flags,
 * counters, a timestamp and an extras map, and ranks such sets against each other. Instances are
 * filled through setters or copied from another instance, and validity depends only on a non-empty
 * appId. hasAnyId, getIdCount and compare all read the same identifier fields plus the nested
 * DeviceInfo, so a new identifier field has to be handled in each of them. describe builds a log
 * string in which each identifier is passed through SystemUtils.mask.
 */
package com.hihonor.hianalytics.core;

import android.text.TextUtils;

import com.hihonor.hianalytics.util.SystemUtils;

import java.util.Comparator;
import java.util.Map;

/**
 * 设备标识信息类
 */
public class DeviceIdentity implements Comparator<DeviceIdentity> {

    /**
     * 设备信息
     */
    private DeviceInfo deviceInfo;

    /**
     * 跟踪开关设置,默认值为false
     */
    private boolean trackingEnabled;

    /**
     * 服务标识
     */
    private String serviceId;

    /**
     * appId
     */
    private String appId;

    /**
     * OAID
     */
    private String strOaid;

    private Map<String, String> extras;

    private String anonymousId;

    /**
     * 荣耀OAID
     */
    private String honorOaid;

    /**
     * UDID，唯一设备标识符
     */
    private String udid;

    /**
     * 时间戳
     */
    private long timestamp;

    /**
     * AAID
     */
    private String aaid;

    private int maxCount;

    private int retryCount;
    private boolean uuidEnabled;
    private String uuid;
    private String upid;
    private boolean limitTracking;

    /**
     * upid, strOaid, anonymousId, honorOaid and udid start as empty strings, while appId,
     * serviceId, aaid, uuid and extras stay null. A fresh instance is therefore invalid until
     * setAppId receives a non-empty value.
     */
    public DeviceIdentity() {
        deviceInfo = new DeviceInfo();
        maxCount = 10;
        retryCount = 7;
        uuidEnabled = false;
        upid = "";
        strOaid = "";
        anonymousId = "";
        honorOaid = "";
        udid = "";
        timestamp = 0;
    }

    /**
     * Copies every field, but deviceInfo and the extras map are shared by reference with the
     * source, so a change made through either object shows in both. A null source throws
     * NullPointerException.
     */
    public DeviceIdentity(DeviceIdentity deviceIdentity) {
        deviceInfo = deviceIdentity.deviceInfo;
        setTrackingEnabled(deviceIdentity.trackingEnabled);
        setServiceId(deviceIdentity.serviceId);
        setAppId(deviceIdentity.appId);
        setStrOaid(deviceIdentity.strOaid);
        setHonorOaid(deviceIdentity.honorOaid);
        setAnonymousId(deviceIdentity.anonymousId);
        setUdid(deviceIdentity.udid);
        setUpid(deviceIdentity.upid);
        setLimitTracking(deviceIdentity.limitTracking);
        setMaxCount(deviceIdentity.maxCount);
        setRetryCount(deviceIdentity.retryCount);
        setUuidEnabled(deviceIdentity.uuidEnabled);
        setUuid(deviceIdentity.uuid);
        setExtras(deviceIdentity.extras);
        setTimestamp(deviceIdentity.timestamp);
        setAaid(deviceIdentity.aaid);
    }

    /**
     * deviceIdentity1小于deviceIdentity2，则返回小于0，相等为0，大于为大于0
     *
     * @param deviceIdentity1 deviceIdentity1
     * @param deviceIdentity2 deviceIdentity2
     * @return int(deviceIdentity1小于deviceIdentity2，则返回小于0，相等为0，大于为大于0)
     */
    @Override
    public int compare(DeviceIdentity deviceIdentity1, DeviceIdentity deviceIdentity2) {
        // Orders by tiers. Null sorts lowest, then an instance without an appId sorts below one
        // with it. Next, one whose DeviceInfo has no id sorts below one whose DeviceInfo has an
        // id, and finally one with no identifier at all sorts below one with any; a tie on every
        // tier returns 0. The same reference, including both being null, returns 0 before any tier
        // is checked.
        if (deviceIdentity1 == deviceIdentity2) {
            return 0;
        }
        if (deviceIdentity1 == null) {
            return -1;
        }
        if (deviceIdentity2 == null) {
            return 1;
        }
        boolean isValidDeviceIdentity1 = deviceIdentity1.isValid();
        boolean isValidDeviceIdentity2 = deviceIdentity2.isValid();
        if (isValidDeviceIdentity1 && !isValidDeviceIdentity2) {
            return 1;
        }
        if (!isValidDeviceIdentity1 && isValidDeviceIdentity2) {
            return -1;
        }
        // DeviceInfo is checked on its own before hasAnyId because hasAnyId also counts the
        // top-level ids. For example, two valid instances where only the first has a DeviceInfo id
        // give 1, even if the second has an aaid.
        boolean isDeviceInfoAble1 = false;
        DeviceInfo deviceInfoDeviceIdentity1 = deviceIdentity1.deviceInfo;
        if (deviceInfoDeviceIdentity1 != null && deviceInfoDeviceIdentity1.hasAnyId()) {
            isDeviceInfoAble1 = true;
        }
        boolean isDeviceInfoAble2 = false;
        DeviceInfo deviceInfoDeviceIdentity2 = deviceIdentity2.deviceInfo;
        if (deviceInfoDeviceIdentity2 != null && deviceInfoDeviceIdentity2.hasAnyId()) {
            isDeviceInfoAble2 = true;
        }
        if (isDeviceInfoAble1 && !isDeviceInfoAble2) {
            return 1;
        }
        if (!isDeviceInfoAble1 && isDeviceInfoAble2) {
            return -1;
        }
        boolean hasAnyId1 = deviceIdentity1.hasAnyId();
        boolean hasAnyId2 = deviceIdentity2.hasAnyId();
        if (hasAnyId1 && !hasAnyId2) {
            return 1;
        }
        if (!hasAnyId1 && hasAnyId2) {
            return -1;
        }
        return 0;
    }

    public String getAaid() {
        return aaid;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setTrackingEnabled(boolean status) {
        this.trackingEnabled = status;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setLimitTracking(boolean limitTracking) {
        this.limitTracking = limitTracking;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUuidEnabled(boolean uuidEnabled) {
        this.uuidEnabled = uuidEnabled;
    }

    public String getAppId() {
        return appId;
    }

    public void setHonorOaid(String honorOaid) {
        this.honorOaid = honorOaid;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getHonorOaid() {
        return honorOaid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setStrOaid(String strOaid) {
        this.strOaid = strOaid;
    }

    /**
     * 获取唯一标识符的数目
     *
     * @return int
     */
    public int getIdCount() {
        // Returns -1 for an invalid instance, so callers can tell it apart from a valid one with
        // zero ids. Example: a valid instance whose DeviceInfo reports 2, with uuidEnabled true,
        // aaid and strOaid set, and honorOaid and upid empty, gives 2+1+1+1 = 5.
        if (!isValid()) {
            return -1;
        }
        int count = deviceInfo == null ? 0 : deviceInfo.getIdCount();
        if (uuidEnabled) {
            count++;
        }
        if (!TextUtils.isEmpty(aaid)) {
            count++;
        }
        if (!TextUtils.isEmpty(strOaid)) {
            count++;
        }
        if (!TextUtils.isEmpty(honorOaid)) {
            count++;
        }
        if (!TextUtils.isEmpty(upid)) {
            count++;
        }
        return count;
    }

    public void setUpid(String upid) {
        this.upid = upid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAnonymousId(String anonymousId) {
        this.anonymousId = anonymousId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getUdid() {
        return udid;
    }

    public String getStrOaid() {
        return strOaid;
    }

    public String getUpid() {
        return upid;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    /**
     * 是否有任何设备标识
     *
     * @return true-有，false-没有
     */
    public boolean hasAnyId() {
        // The uuid counts only when uuidEnabled is true and uuid is non-empty. TextUtils.isEmpty
        // treats null and "" alike, so the empty-string defaults from the no-argument constructor
        // count as absent.
        return (deviceInfo != null && deviceInfo.hasAnyId())
                || (uuidEnabled && !TextUtils.isEmpty(uuid))
                || (!TextUtils.isEmpty(aaid))
                || (!TextUtils.isEmpty(upid))
                || (!TextUtils.isEmpty(strOaid))
                || (!TextUtils.isEmpty(honorOaid));
    }

    /**
     * 描述设备标识信息
     *
     * @return 设备信息
     */
    public String describe() {
        // appId, serviceId, udid, anonymousId and every flag except uuidEnabled are left out of
        // the output, and a null deviceInfo prints as empty.
        StringBuilder sb = new StringBuilder();
        sb.append("isUUIDEnabled=").append(uuidEnabled).append(",");
        sb.append("uuid=").append(SystemUtils.mask(uuid)).append(",");
        sb.append("aaid=").append(SystemUtils.mask(aaid)).append(",");
        sb.append("upid=").append(SystemUtils.mask(upid)).append(",");
        sb.append("strOAID=").append(SystemUtils.mask(strOaid)).append(",");
        sb.append("honorOAID=").append(SystemUtils.mask(honorOaid)).append(",");
        sb.append("deviceInfo=(").append(deviceInfo == null ? "empty" : deviceInfo.describe()).append(")");
        return sb.toString();
    }

    /**
     * 是否是有效的设备标识，即appId不为空。
     *
     * @return true-有效，false-无效
     */
    public boolean isValid() {
        // Only appId decides validity, and no trimming is done, so an appId of a single space
        // still counts as valid.
        return appId != null && !appId.isEmpty();
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public boolean isLimitTracking() {
        return limitTracking;
    }

    public boolean isUuidEnabled() {
        return uuidEnabled;
    }
}
