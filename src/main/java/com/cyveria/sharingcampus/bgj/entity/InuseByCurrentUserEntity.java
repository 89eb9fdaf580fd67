package com.cyveria.sharingcampus.bgj.entity;

import com.cyveria.sharingcampus.home.model.DifferentAreaControl;

/**
 * A blower, water dispenser or shower as the devices endpoints describe it: the device the
 * customer is using (inuseByCurrentUser), one looked up by its code, or, as a list of DataBean,
 * the recently used ones. The flags are 1 for yes.
 */
public class InuseByCurrentUserEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int isOnline;
        private int isCurrentUser;
        private int isInUse;
        private String deviceNo;
        /** The blower outlet's side ("0" left, "1" right), appended to deviceNo to name the outlet. */
        private String side;
        private String position;
        private String operator;
        private String code;
        private String operatorName;
        private DifferentAreaControl differentAreaControl;

        public int getIsOnline() {
            return isOnline;
        }

        public int getIsCurrentUser() {
            return isCurrentUser;
        }

        public int getIsInUse() {
            return isInUse;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getSide() {
            return side;
        }

        public String getPosition() {
            return position;
        }

        public String getOperator() {
            return operator;
        }

        public String getCode() {
            return code;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public DifferentAreaControl getDifferentAreaControl() {
            return differentAreaControl;
        }
    }
}
