/*
 * Wraps one DataBean with an int status. The bean records a task with ids, names, source and
 * target addresses and ids, paging numbers, size, type, task type, user id and a deletion flag. It
 * keeps id, size and the paging counters as ints and the deletion flag as a boolean, unlike the
 * String-typed id, size and isDeleted in DaYingModel.DataBean, so objects of the two classes are
 * not interchangeable. No member computes anything; values are set and read back as is.
 */
package com.cyveria.sharingcampus.home.model;

public class DaYingDataModel {

    /**
     * The outer status and DataBean's own status are separate ints; setting one leaves the other
     * unchanged.
     */
    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {

        private String createdAt;
        private int id;
        /**
         * Read by isDeleted() and written by setIsDeleted(); under JavaBeans naming these give the
         * properties deleted and isDeleted, so tools that pair accessors by name see them as two.
         */
        private boolean isDeleted;
        private String name;
        /**
         * next, pageNumber and size are ints that read 0 when unset, so a page number of 0 cannot
         * be told apart from a missing one.
         */
        private int next;
        private String originalAddr;
        private String originalId;
        private int pageNumber;
        private int size;
        private int status;
        private String targetAddr;
        private String targetId;
        private int taskType;
        private int userId;


        /**
         * A String type alongside the int taskType; the two are stored independently and nothing
         * relates one to the other.
         */
        private String type;

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNext() {
            return next;
        }

        public String getOriginalAddr() {
            return originalAddr;
        }

        public String getOriginalId() {
            return originalId;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public String getType() {
            return type;
        }

        public int getSize() {
            return size;
        }

        public int getStatus() {
            return status;
        }

        public String getTargetAddr() {
            return targetAddr;
        }

        public String getTargetId() {
            return targetId;
        }

        public int getTaskType() {
            return taskType;
        }

        public int getUserId() {
            return userId;
        }

        public boolean isDeleted() {
            return isDeleted;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsDeleted(boolean isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public void setOriginalAddr(String originalAddr) {
            this.originalAddr = originalAddr;
        }

        public void setOriginalId(String originalId) {
            this.originalId = originalId;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTargetAddr(String targetAddr) {
            this.targetAddr = targetAddr;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }
    }
}
