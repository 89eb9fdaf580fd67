/*
 * Plain data holder for one coupon entry. Every field is public and starts non-null (empty
 * strings, false, zero, BigDecimal.ZERO), so it reads safely until something overwrites a field.
 */
package com.cyveria.sharingcampus.bean;

import java.math.BigDecimal;

public class CouponItemBean {
    public String description = "";
    public String id = "";
    public boolean isSimultaneousUse = false;
    public BigDecimal limitMoney = BigDecimal.ZERO;
    public String limitPrompt = "";
    public String money = "";
    public String serviceId = "";
    public String serviceName = "";
    public int status = 0;
    public String title = "";
    public String validEndTime = "";
    public String validStartTime = "";
}
