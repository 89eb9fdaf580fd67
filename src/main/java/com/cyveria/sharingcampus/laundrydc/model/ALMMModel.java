package com.cyveria.sharingcampus.laundrydc.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the goods search (/alimama/tbk/dg/material/optional): code, then the Taobao
 * tbk_dg_material_optional_response with its result_list.map_data goods.
 */
public class ALMMModel {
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
        @SerializedName("tbk_dg_material_optional_response")
        private TbkDgMaterialOptionalResponseBean tbkDgMaterialOptionalResponse;

        public TbkDgMaterialOptionalResponseBean getTbkDgMaterialOptionalResponse() {
            return tbkDgMaterialOptionalResponse;
        }

        public static class TbkDgMaterialOptionalResponseBean {
            @SerializedName("result_list")
            private ResultListBean resultList;

            public ResultListBean getResultList() {
                return resultList;
            }

            public static class ResultListBean {
                @SerializedName("map_data")
                private List<MapDataBean> mapData;

                public List<MapDataBean> getMapData() {
                    return mapData;
                }

                public static class MapDataBean {
                    private String title;
                    @SerializedName("pict_url")
                    private String imageUrl;
                    /** Price before the coupon. */
                    @SerializedName("zk_final_price")
                    private String originalPrice;
                    @SerializedName("coupon_amount")
                    private String couponAmount;
                    @SerializedName("volume")
                    private int monthlySales;
                    /** Protocol-relative link ("//..."). */
                    @SerializedName("click_url")
                    private String clickUrl;

                    public String getTitle() {
                        return title;
                    }

                    public String getImageUrl() {
                        return imageUrl;
                    }

                    public String getOriginalPrice() {
                        return originalPrice;
                    }

                    public String getCouponAmount() {
                        return couponAmount;
                    }

                    public int getMonthlySales() {
                        return monthlySales;
                    }

                    public String getClickUrl() {
                        return clickUrl;
                    }
                }
            }
        }
    }
}
