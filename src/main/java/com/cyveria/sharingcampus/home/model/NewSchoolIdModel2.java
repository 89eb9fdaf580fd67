/*
 * Holds the same response shape as NewSchoolIdModel: a code, a message and a map from initial
 * letter to one area. Its DataBean is a separate nested type with identical fields, so values
 * cannot be passed between the two classes without copying.
 */
package com.cyveria.sharingcampus.home.model;

import java.util.Map;

public class NewSchoolIdModel2 {


    /**
     * code : 200
     * data : {"A":{"areaName":"安图","id":9062,"initial":"A"},"B":{"areaName":"北京","id":8294,"initial":"B"},"C":{"areaName":"重庆","id":9260,"initial":"C"},"D":{"areaName":"大连","id":8295,"initial":"D"},"G":{"areaName":"广州","id":1,"initial":"G"},"H":{"areaName":"哈尔滨","id":8291,"initial":"H"},"L":{"areaName":"乐山","id":7225,"initial":"L"},"S":{"areaName":"上海","id":8290,"initial":"S"},"T":{"areaName":"天津","id":9631,"initial":"T"},"W":{"areaName":"武汉","id":8296,"initial":"W"},"Y":{"areaName":"延吉","id":8293,"initial":"Y"},"Z":{"areaName":"珠海","id":8292,"initial":"Z"}}
     * msg : success
     */

    private int code;
    private String msg;
    /**
     * Each key, such as "G", is expected to equal the initial of its DataBean, but nothing here
     * enforces that. Iteration order comes from whichever Map is supplied.
     */
    private Map<String, DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(Map<String, DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * areaName : 安图
         * id : 9062
         * initial : A
         */

        private String areaName;
        /**
         * An int, so an area whose id was never set reads as 0.
         */
        private int id;
        private String initial;

        public String getAreaName() {
            return areaName;
        }

        public int getId() {
            return id;
        }

        public String getInitial() {
            return initial;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInitial(String initial) {
            this.initial = initial;
        }
    }
}
