/*
 * Links a service id to an item name and a count, keeping all three as strings with no logic
 * beyond getters and setters.
 */
package com.cyveria.sharingcampus.home.model;

public class FreeModel {


    /**
     * peasName : 面膜
     * peasNumber : 3
     * serviceId : COSMETIC
     */

    private String peasName;
    /**
     * A count held as text, such as "3". Integer.parseInt is needed before any arithmetic, and it
     * throws on null or non-digit text.
     */
    private String peasNumber;
    private String serviceId;

    public String getPeasName() {
        return peasName;
    }

    public void setPeasName(String peasName) {
        this.peasName = peasName;
    }

    public String getPeasNumber() {
        return peasNumber;
    }

    public void setPeasNumber(String peasNumber) {
        this.peasNumber = peasNumber;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
