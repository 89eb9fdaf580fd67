package com.cyveria.sharingcampus.laundry.model;

import com.cyveria.sharingcampus.home.newmodel.Message;

import java.util.List;

/**
 * The reply of /third/laundry/list/{campus}/locations: every washer location of the campus and the
 * locations the user saved. Both row types are Messages, so they go straight into the location
 * lists, tagged by base type.
 */
public class LaundryLocatuinEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<EquipmentLocationBean> equipmentLocation;
        private List<UsedLocationBean> usedLocation;

        public List<EquipmentLocationBean> getEquipmentLocation() {
            return equipmentLocation;
        }

        public List<UsedLocationBean> getUsedLocation() {
            return usedLocation;
        }

        /** A location where washers stand. */
        public static class EquipmentLocationBean extends Message {

            private String fd_location;

            public String getFd_location() {
                return fd_location;
            }

            public void setFd_location(String fd_location) {
                this.fd_location = fd_location;
            }
        }

        /** A location the user saved. */
        public static class UsedLocationBean extends Message {

            private String location;

            public String getLocation() {
                return location;
            }
        }
    }
}
