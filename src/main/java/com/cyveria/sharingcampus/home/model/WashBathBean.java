/*
 * Holds one bath service option: a price amount, an int service id and a display name such as
 * "100升".
 */
package com.cyveria.sharingcampus.home.model;

public class WashBathBean {
    /**
     * amount : 10
     * serviceId : 13
     * serviceName : 100升
     */

    private double amount;
    /**
     * An int here, whereas the balance entries in UserAmyModelJD carry serviceId as a String.
     */
    private int serviceId;
    private String serviceName;

    /**
     * Double amount, 0.0 when never set; the class does no rounding.
     */
    public double getAmount() {
        return amount;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
