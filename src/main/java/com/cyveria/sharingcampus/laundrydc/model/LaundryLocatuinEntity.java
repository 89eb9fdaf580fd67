package com.cyveria.sharingcampus.laundrydc.model;

import com.cyveria.sharingcampus.home.newmodel.Message;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of {campus}/{user}/positions: every washer position and the ones the user saved. Cached
 * as JSON in the preferences ("DcLaundryLocatuinEntity"). The rows are list items themselves.
 */
public class LaundryLocatuinEntity implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<PositionsBean> positions;
        private List<UsedPositionsBean> usedPositions;

        public List<PositionsBean> getPositions() {
            return positions;
        }

        public List<UsedPositionsBean> getUsedPositions() {
            return usedPositions;
        }

        public static class PositionsBean extends Message {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class UsedPositionsBean extends Message {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
