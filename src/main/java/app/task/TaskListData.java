package app.task;

import java.util.List;

/**
 * The ad slots of a task page (GET .../campus/api/tasks/advert?pageId=): each slot names the ad
 * platform (1 Tencent GDT, 5 CSJ) and the kind of ad (1 native express, 2 banner).
 */
public class TaskListData {
    private int code;
    private String msg;
    private List<Slot> data;

    public List<Slot> getData() {
        return data;
    }

    /** The same slots, under the points home page's name. */
    public List<Slot> getTasks() {
        return data;
    }

    public static class Slot {
        /** The platform code as the points home page reads it. */
        private String title;
        private String platform;
        private String type;

        public String getTitle() {
            return title;
        }

        public String getPlatform() {
            return platform;
        }

        public String getType() {
            return type;
        }
    }
}
