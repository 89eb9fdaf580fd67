/*
 * Wraps one DataBean with an int status. The bean holds a task record whose id, deletion flag and
 * size are Strings and whose status, task type and user id are ints. It has no paging, next or
 * target fields, and every value is set and returned unchanged.
 */
package com.cyveria.sharingcampus.home.model;

public class DaYingModel {

    /**
     * Reads 0 when unset, which matches an explicit 0.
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
        private String id;
        /**
         * A String rather than a boolean, so its getter is getIsDeleted and any check on it is a
         * text comparison; this class defines no accepted values.
         */
        private String isDeleted;
        private String name;
        private String originalAddr;
        private String originalId;
        /**
         * Size is text here, so callers must parse it before arithmetic and handle null or
         * non-numeric input.
         */
        private String size;
        private String type;
        /**
         * This status is the bean's own int and is distinct from the outer DaYingModel status.
         */
        private int status;
        private int taskType;
        private int userId;

        public String getCreatedAt() {
            return createdAt;
        }

        public String getId() {
            return id;
        }

        public String getIsDeleted() {
            return isDeleted;
        }

        public String getName() {
            return name;
        }

        public String getOriginalAddr() {
            return originalAddr;
        }

        public String getOriginalId() {
            return originalId;
        }

        public String getSize() {
            return size;
        }

        public String getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public int getTaskType() {
            return taskType;
        }

        public int getUserId() {
            return userId;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDeleted(String isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOriginalAddr(String originalAddr) {
            this.originalAddr = originalAddr;
        }

        public void setOriginalId(String originalId) {
            this.originalId = originalId;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
