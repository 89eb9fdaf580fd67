package com.cyveria.sharingcampus.home.model;

import java.util.List;

/** The points ranking (GET .../campus/api/tasks/rank?rankType=): one row per customer. */
public class TaskRankListModel {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RankingListBean> rankingList;

        public List<RankingListBean> getRankingList() {
            return rankingList;
        }

        public static class RankingListBean {
            private int ranking;
            private String nickName;
            private String coinAmount;

            public int getRanking() {
                return ranking;
            }

            public String getNickName() {
                return nickName;
            }

            public String getCoinAmount() {
                return coinAmount;
            }
        }
    }
}
