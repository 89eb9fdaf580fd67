/*
 * Holds a paged result as nested plain data objects: an outer envelope with an int code, a message
 * string and a DataBean, which carries paging counters plus lists of ContentBean records and
 * SortBean entries; each ContentBean owns a LatticeInfoBean, which owns a StoreTimeBean. Every
 * type only stores values and hands them back unchanged through getter/setter pairs, with no
 * validation and no logic tying one field to another. Unset fields keep Java's defaults of 0,
 * false or null, so a caller walking down to a deep field must check each level for null. All
 * nested types are static, so each can be created and serialized on its own without an enclosing
 * instance.
 */
package com.cyveria.sharingcampus.zhgz.entity;

import com.cyveria.sharingcampus.home.newmodel.Message;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope: code and msg sit beside the payload, and nothing here checks that data is
 * present for any particular code value.
 */
public class ZhgzHomeEntity extends Message implements Serializable {

    /**
     * Stays 0 until setCode is called, so 0 cannot be told apart from "never set".
     */
    private int code;
    /**
     * Null until setData is called; every path down to ContentBean and LatticeInfoBean starts
     * here.
     */
    private DataBean data;
    /**
     * Null until set; stored as given, with no trimming or empty-string handling.
     */
    private String msg;

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored reference itself, so changes made through it are seen by every other
     * holder of this envelope.
     */
    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Page-level data: the paging counters are independent fields, and nothing derives one from
     * another or keeps them consistent; setting totalElements to 45, for example, leaves
     * totalPages, last and first unchanged.
     */
    public static class DataBean extends Message implements Serializable {

        /**
         * first and last default to false, so a page built without calling either setter reports
         * itself as neither the first nor the last page.
         */
        private boolean last;
        private int totalPages;
        private int totalElements;
        private boolean first;
        private int size;
        private int number;
        private int numberOfElements;
        /**
         * Both lists are null, not empty, until their setters run, so iterating them directly
         * after construction throws a NullPointerException.
         */
        private List<ContentBean> content;
        private List<SortBean> sort;

        public boolean isLast() {
            return last;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public int getTotalElements() {
            return totalElements;
        }

        public boolean isFirst() {
            return first;
        }

        public int getSize() {
            return size;
        }

        public int getNumber() {
            return number;
        }

        public int getNumberOfElements() {
            return numberOfElements;
        }

        /**
         * Returns the list the setter received, not a copy; adding to or removing from it changes
         * this DataBean's contents.
         */
        public List<ContentBean> getContent() {
            return content;
        }

        public List<SortBean> getSort() {
            return sort;
        }

        public void setLast(boolean last) {
            this.last = last;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public void setTotalElements(int totalElements) {
            this.totalElements = totalElements;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setNumberOfElements(int numberOfElements) {
            this.numberOfElements = numberOfElements;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * through getContent; for Java serialization to succeed, the list implementation and its
         * elements must be Serializable.
         */
        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public void setSort(List<SortBean> sort) {
            this.sort = sort;
        }

        /**
         * One sort entry: direction is a free-form String, while ascending and descending are
         * separate booleans that no code here keeps in agreement with it or with each other.
         */
        public static class SortBean extends Message implements Serializable {

            private String direction;
            private String property;
            private boolean ignoreCase;
            private String nullHandling;
            private boolean ascending;
            private boolean descending;

            public String getDirection() {
                return direction;
            }

            public String getProperty() {
                return property;
            }

            public boolean isIgnoreCase() {
                return ignoreCase;
            }

            public String getNullHandling() {
                return nullHandling;
            }

            public boolean isAscending() {
                return ascending;
            }

            public boolean isDescending() {
                return descending;
            }

            public void setDirection(String direction) {
                this.direction = direction;
            }

            public void setProperty(String property) {
                this.property = property;
            }

            public void setIgnoreCase(boolean ignoreCase) {
                this.ignoreCase = ignoreCase;
            }

            public void setNullHandling(String nullHandling) {
                this.nullHandling = nullHandling;
            }

            public void setAscending(boolean ascending) {
                this.ascending = ascending;
            }

            public void setDescending(boolean descending) {
                this.descending = descending;
            }
        }

        /**
         * One record of the page: a flat set of ids, names, phone strings, status flags, long time
         * values and money amounts, plus a nested LatticeInfoBean; as with the other types, no
         * field is computed from another.
         */
        public static class ContentBean extends Message implements Serializable {

            private int id;
            private int campusId;
            private String campusName;
            private int operatorId;
            private String operatorName;
            /**
             * For a boolean field named with an "is" prefix, the accessors below are
             * isIsManagerTake/setIsManagerTake, so under JavaBeans naming the property is called
             * isManagerTake, not managerTake; isTake, isExpire and isTimeOut follow the same
             * pattern.
             */
            private boolean isManagerTake;
            private String type;
            private String managerName;
            private boolean isTake;
            private String payStatus;
            private String payOrderNo;
            private int paymentWayId;
            private String latticeId;
            /**
             * All time values are raw longs that default to 0; nothing here converts them or
             * checks their order against one another.
             */
            private long storeDatetime;
            private long timeoutDatetime;
            private String storeCustomerId;
            private String storeCustomerName;
            private String storeCustomerTel;
            private String takeCustomerId;
            private String takeCustomerName;
            private String takeCustomerTel;
            private long expireDatetime;
            private long createDate;
            private long updateDate;
            private String payModelName;
            private String managerTel;
            private int orderType;
            private String orderTradeNo;
            /**
             * amount and expirePrice are doubles, unlike the String price in StoreTimeBean, so
             * combining them requires parsing that String first.
             */
            private double amount;
            private int storeTakeType;
            private String timeoutTakeAddress;
            private String paymentWayName;
            private double expirePrice;
            private boolean isExpire;
            /**
             * Null until setLatticeInfo is called; it is the only route to cabinet and store-time
             * details.
             */
            private LatticeInfoBean latticeInfo;
            private boolean isTimeOut;
            /**
             * Typed as Object, so the stored values have no fixed type, and Java serialization of
             * this record throws NotSerializableException if either holds a value that is not
             * Serializable.
             */
            private Object delayRate;
            private Object delayTime;
            private String serviceHotTel;

            public int getId() {
                return id;
            }

            public int getCampusId() {
                return campusId;
            }

            public String getCampusName() {
                return campusName;
            }

            public int getOperatorId() {
                return operatorId;
            }

            public String getOperatorName() {
                return operatorName;
            }

            /**
             * The doubled "Is" keeps the JavaBeans is-prefix convention applied to a field that
             * already starts with "is"; renaming either the field or this method changes which
             * property name reflection-based tools see.
             */
            public boolean isIsManagerTake() {
                return isManagerTake;
            }

            public String getType() {
                return type;
            }

            public String getManagerName() {
                return managerName;
            }

            public boolean isIsTake() {
                return isTake;
            }

            public String getPayStatus() {
                return payStatus;
            }

            public String getPayOrderNo() {
                return payOrderNo;
            }

            public int getPaymentWayId() {
                return paymentWayId;
            }

            public String getLatticeId() {
                return latticeId;
            }

            public long getStoreDatetime() {
                return storeDatetime;
            }

            public long getTimeoutDatetime() {
                return timeoutDatetime;
            }

            public String getStoreCustomerId() {
                return storeCustomerId;
            }

            public String getStoreCustomerName() {
                return storeCustomerName;
            }

            public String getStoreCustomerTel() {
                return storeCustomerTel;
            }

            public String getTakeCustomerId() {
                return takeCustomerId;
            }

            public String getTakeCustomerName() {
                return takeCustomerName;
            }

            public String getTakeCustomerTel() {
                return takeCustomerTel;
            }

            public long getExpireDatetime() {
                return expireDatetime;
            }

            public long getCreateDate() {
                return createDate;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public String getPayModelName() {
                return payModelName;
            }

            public String getManagerTel() {
                return managerTel;
            }

            public int getOrderType() {
                return orderType;
            }

            public String getOrderTradeNo() {
                return orderTradeNo;
            }

            public double getAmount() {
                return amount;
            }

            public int getStoreTakeType() {
                return storeTakeType;
            }

            public String getTimeoutTakeAddress() {
                return timeoutTakeAddress;
            }

            public String getPaymentWayName() {
                return paymentWayName;
            }

            public double getExpirePrice() {
                return expirePrice;
            }

            public boolean isIsExpire() {
                return isExpire;
            }

            /**
             * May return null; callers reading getLatticeInfo().getStoreTime() need a null check
             * at each of the two steps.
             */
            public LatticeInfoBean getLatticeInfo() {
                return latticeInfo;
            }

            public boolean isIsTimeOut() {
                return isTimeOut;
            }

            public Object getDelayRate() {
                return delayRate;
            }

            public Object getDelayTime() {
                return delayTime;
            }

            public String getServiceHotTel() {
                return serviceHotTel;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setCampusId(int campusId) {
                this.campusId = campusId;
            }

            public void setCampusName(String campusName) {
                this.campusName = campusName;
            }

            public void setOperatorId(int operatorId) {
                this.operatorId = operatorId;
            }

            public void setOperatorName(String operatorName) {
                this.operatorName = operatorName;
            }

            public void setIsManagerTake(boolean isManagerTake) {
                this.isManagerTake = isManagerTake;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setManagerName(String managerName) {
                this.managerName = managerName;
            }

            public void setIsTake(boolean isTake) {
                this.isTake = isTake;
            }

            public void setPayStatus(String payStatus) {
                this.payStatus = payStatus;
            }

            public void setPayOrderNo(String payOrderNo) {
                this.payOrderNo = payOrderNo;
            }

            public void setPaymentWayId(int paymentWayId) {
                this.paymentWayId = paymentWayId;
            }

            public void setLatticeId(String latticeId) {
                this.latticeId = latticeId;
            }

            public void setStoreDatetime(long storeDatetime) {
                this.storeDatetime = storeDatetime;
            }

            public void setTimeoutDatetime(long timeoutDatetime) {
                this.timeoutDatetime = timeoutDatetime;
            }

            public void setStoreCustomerId(String storeCustomerId) {
                this.storeCustomerId = storeCustomerId;
            }

            public void setStoreCustomerName(String storeCustomerName) {
                this.storeCustomerName = storeCustomerName;
            }

            public void setStoreCustomerTel(String storeCustomerTel) {
                this.storeCustomerTel = storeCustomerTel;
            }

            public void setTakeCustomerId(String takeCustomerId) {
                this.takeCustomerId = takeCustomerId;
            }

            public void setTakeCustomerName(String takeCustomerName) {
                this.takeCustomerName = takeCustomerName;
            }

            public void setTakeCustomerTel(String takeCustomerTel) {
                this.takeCustomerTel = takeCustomerTel;
            }

            public void setExpireDatetime(long expireDatetime) {
                this.expireDatetime = expireDatetime;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }

            public void setPayModelName(String payModelName) {
                this.payModelName = payModelName;
            }

            public void setManagerTel(String managerTel) {
                this.managerTel = managerTel;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public void setOrderTradeNo(String orderTradeNo) {
                this.orderTradeNo = orderTradeNo;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public void setStoreTakeType(int storeTakeType) {
                this.storeTakeType = storeTakeType;
            }

            public void setTimeoutTakeAddress(String timeoutTakeAddress) {
                this.timeoutTakeAddress = timeoutTakeAddress;
            }

            public void setPaymentWayName(String paymentWayName) {
                this.paymentWayName = paymentWayName;
            }

            public void setExpirePrice(double expirePrice) {
                this.expirePrice = expirePrice;
            }

            public void setIsExpire(boolean isExpire) {
                this.isExpire = isExpire;
            }

            public void setLatticeInfo(LatticeInfoBean latticeInfo) {
                this.latticeInfo = latticeInfo;
            }

            public void setIsTimeOut(boolean isTimeOut) {
                this.isTimeOut = isTimeOut;
            }

            /**
             * Accepts any object without a type check; whatever is stored comes back from
             * getDelayRate exactly as given.
             */
            public void setDelayRate(Object delayRate) {
                this.delayRate = delayRate;
            }

            public void setDelayTime(Object delayTime) {
                this.delayTime = delayTime;
            }

            public void setServiceHotTel(String serviceHotTel) {
                this.serviceHotTel = serviceHotTel;
            }

            /**
             * Unlike the other nested types, this class and StoreTimeBean do not extend Message;
             * they only implement Serializable.
             */
            public static class LatticeInfoBean implements Serializable {

                /**
                 * Null until set, so the price and time reached through it are not available by
                 * default.
                 */
                private StoreTimeBean storeTime;
                private String cabinetCode;
                private String location;
                private String hardCode;
                private String spec;

                public StoreTimeBean getStoreTime() {
                    return storeTime;
                }

                public String getCabinetCode() {
                    return cabinetCode;
                }

                public String getLocation() {
                    return location;
                }

                public String getHardCode() {
                    return hardCode;
                }

                public String getSpec() {
                    return spec;
                }

                public void setStoreTime(StoreTimeBean storeTime) {
                    this.storeTime = storeTime;
                }

                public void setCabinetCode(String cabinetCode) {
                    this.cabinetCode = cabinetCode;
                }

                public void setLocation(String location) {
                    this.location = location;
                }

                public void setHardCode(String hardCode) {
                    this.hardCode = hardCode;
                }

                public void setSpec(String spec) {
                    this.spec = spec;
                }

                /**
                 * Smallest nested level: a price and a time kept as Strings, plus an int id that
                 * defaults to 0.
                 */
                public static class StoreTimeBean implements Serializable {

                    /**
                     * Stored as text, with no numeric parsing or format check here, so any string
                     * (or null) is accepted as given.
                     */
                    private String price;
                    private String time;
                    private int id;

                    public String getPrice() {
                        return price;
                    }

                    public String getTime() {
                        return time;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public void setTime(String time) {
                        this.time = time;
                    }

                    /**
                     * No uniqueness or range check; 0 is both the default and a value that can be
                     * set explicitly.
                     */
                    public void setId(int id) {
                        this.id = id;
                    }
                }
            }
        }
    }


}
