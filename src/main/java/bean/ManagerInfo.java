package bean;

import java.util.List;

/**
 * The signed-in user as a locker manager: id and names, and the manager roles (null when the user
 * manages no locker).
 */
public class ManagerInfo {
    private int code;
    private String msg;
    private Data data;
    private List<String> roles;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public List<String> getRoles() {
        return roles;
    }

    public static class Data {
        private int id;
        private String name;
        private String userName;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUserName() {
            return userName;
        }
    }
}
