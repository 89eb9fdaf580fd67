package com.cyveria.sharingcampus.zhgz.entity;

import java.util.List;

/**
 * A locker cell opened for storing: its box, the storage-time options (statuses) and the payment
 * ways (goods: inner, boxItems: outer; quantity is the payment way id).
 */
public class KaiXiangEntity {
    private int code;
    private String msg;
    private OpenBoxData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public OpenBoxData getData() {
        return data;
    }

    public static class OpenBoxData {
        private String title;
        private String boxNo;
        private String remark;
        private List<BoxStatus> statuses;
        private List<PayWay> goods;
        private List<PayWay> boxItems;

        public String getTitle() {
            return title;
        }

        public String getBoxNo() {
            return boxNo;
        }

        /** A JSON array of {code, PayModelName}. */
        public String getRemark() {
            return remark;
        }

        public List<BoxStatus> getStatuses() {
            return statuses;
        }

        public List<PayWay> getGoods() {
            return goods;
        }

        public List<PayWay> getBoxItems() {
            return boxItems;
        }

        /** A storage-time option: its step, price (ratio) and duration (current); finished = chosen. */
        public static class BoxStatus {
            private int stepIndex;
            private String ratio;
            private String current;
            private boolean finished;

            public int getStepIndex() {
                return stepIndex;
            }

            public String getRatio() {
                return ratio;
            }

            public String getCurrent() {
                return current;
            }

            public boolean isFinished() {
                return finished;
            }

            public void setFinished(boolean finished) {
                this.finished = finished;
            }
        }

        /** A payment way: quantity is its id, code4/code5 its name, enabled = chosen. */
        public static class PayWay {
            private int quantity;
            private String code4;
            private String code5;
            private boolean enabled;

            public int getQuantity() {
                return quantity;
            }

            public String getCode4() {
                return code4;
            }

            public String getCode5() {
                return code5;
            }

            public boolean isEnabled() {
                return enabled;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }
        }
    }
}
