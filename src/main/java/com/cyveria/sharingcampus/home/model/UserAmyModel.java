/*
 * Pairs a money amount, kept as text, with a list of FreeModel entries; it has only plain
 * accessors.
 */
package com.cyveria.sharingcampus.home.model;

import java.util.List;

public class UserAmyModel {
    /**
     * 增票金额
     */
    private String aimiMoney;
    /**
     * Null until set; this class never fills it with an empty list.
     */
    private List<FreeModel> servicePeasList;

    public String getAimiMoney() {
        return aimiMoney;
    }

    public List<FreeModel> getServicePeasList() {
        return servicePeasList;
    }

    public void setAimiMoney(String aimiMoney) {
        this.aimiMoney = aimiMoney;
    }

    public void setServicePeasList(List<FreeModel> servicePeasList) {
        this.servicePeasList = servicePeasList;
    }
}
