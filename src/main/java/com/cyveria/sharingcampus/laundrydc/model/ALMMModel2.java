package com.cyveria.sharingcampus.laundrydc.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the favorites list (/alimama/tbk/uatm/favorites/item): code, then the Taobao
 * tbk_uatm_favorites_item_get_response with its results.uatm_tbk_item goods.
 */
public class ALMMModel2 {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("tbk_uatm_favorites_item_get_response")
        private TbkUatmFavoritesItemGetResponseBean tbkUatmFavoritesItemGetResponse;

        public TbkUatmFavoritesItemGetResponseBean getTbkUatmFavoritesItemGetResponse() {
            return tbkUatmFavoritesItemGetResponse;
        }

        public static class TbkUatmFavoritesItemGetResponseBean {
            private ResultsBean results;

            public ResultsBean getResults() {
                return results;
            }

            public static class ResultsBean {
                @SerializedName("uatm_tbk_item")
                private List<UatmTbkItemBean> uatmTbkItem;

                public List<UatmTbkItemBean> getUatmTbkItem() {
                    return uatmTbkItem;
                }

                public static class UatmTbkItemBean {
                    @SerializedName("num_iid")
                    private String itemId;
                    private String title;
                    @SerializedName("pict_url")
                    private String imageUrl;
                    @SerializedName("zk_final_price")
                    private String price;
                    @SerializedName("coupon_info")
                    private String couponInfo;
                    @SerializedName("volume")
                    private int monthlySales;
                    @SerializedName("item_url")
                    private String itemUrl;

                    public String getItemId() {
                        return itemId;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getImageUrl() {
                        return imageUrl;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public String getCouponInfo() {
                        return couponInfo;
                    }

                    public int getMonthlySales() {
                        return monthlySales;
                    }

                    public String getItemUrl() {
                        return itemUrl;
                    }
                }
            }
        }
    }
}
