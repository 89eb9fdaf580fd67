/*
 * Describes a JSON response for Gson: three top-level values (res, co, mg) and a list of AdBean
 * entries in ad. Each AdBean holds plain strings and ints, several string lists, a map es from
 * integer keys to string lists, and nativeX, which carries a NativeBean with ver and a list of
 * ImagesBean (url, type, w, h). Gson fills the fields by name, with @SerializedName covering keys
 * that cannot be Java identifiers. The setters and getters only store and return those references.
 */
package com.cyveria.sharingcampus.common.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Keeps the outer class and its fields from being renamed or removed by shrinking, since Gson
 * matches JSON keys against field names at runtime.
 */
@Keep
public class AdViewModel {

    /**
     * Primitive, so each reads 0 when its key is absent from the JSON rather than null.
     */
    private int res;
    private int co;
    private String mg;
    /**
     * Null, not an empty list, when the response has no ad key, so iterate only after a null
     * check.
     */
    private List<AdBean> ad;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public int getCo() {
        return co;
    }

    public void setCo(int co) {
        this.co = co;
    }

    public String getMg() {
        return mg;
    }

    public void setMg(String mg) {
        this.mg = mg;
    }

    public List<AdBean> getAd() {
        return ad;
    }

    public void setAd(List<AdBean> ad) {
        this.ad = ad;
    }

    /**
     * Static nested so Gson can build it without an outer AdViewModel instance; one is created per
     * element of the ad array.
     */
    public static class AdBean {

        private String as;
        private String adi;
        private String aic;
        private String al;
        private String adLogo;
        private String apn;
        private String abi;
        private String dl;
        private String dan;
        private String dpn;
        /**
         * das is an int while dai, dan and dpn beside it are strings; a JSON string value here
         * parses only if it holds a number.
         */
        private int das;
        private String dai;
        private String adIcon;
        private String ati;
        private String ate;
        /**
         * native is a reserved word in Java, so the field is named nativeX and mapped to the JSON
         * key native through the annotation.
         */
        @SerializedName("native")
        private NativeBean nativeX;
        /**
         * at, act and altype are ints and default to 0 when missing, so 0 cannot be told apart
         * from an absent key.
         */
        private int at;
        private String ast;
        private int act;
        private int altype;
        private List<String> api;

        /**
         * Gson turns each JSON object key into an Integer here, so an object whose key is "0" ends
         * up under map key 0; a non-numeric key fails the parse.
         */
        private Map<Integer, List<String>> es;

        /**
         * ec and the lists below stay null when their keys are absent, and each element is kept as
         * a raw string.
         */
        private List<String> ec;
        private List<String> surl;
        private List<String> iurl;
        private List<String> furl;
        private List<String> ourl;
        /**
         * The snake-case name matches its JSON key directly, so no annotation is needed.
         */
        private String gdt_conversion_link;
        private String posId;

        public void setAbi(String abi) {
            this.abi = abi;
        }

        public String getAbi() {
            return this.abi;
        }

        public void setAct(int act) {
            this.act = act;
        }

        public int getAct() {
            return this.act;
        }

        public void setAdIcon(String adIcon) {
            this.adIcon = adIcon;
        }

        public String getAdIcon() {
            return this.adIcon;
        }

        public void setAdLogo(String adLogo) {
            this.adLogo = adLogo;
        }

        public String getAdLogo() {
            return this.adLogo;
        }

        public void setAdi(String adi) {
            this.adi = adi;
        }

        public String getAdi() {
            return this.adi;
        }

        public void setAic(String aic) {
            this.aic = aic;
        }

        public String getAic() {
            return this.aic;
        }

        public void setAl(String al) {
            this.al = al;
        }

        public String getAl() {
            return this.al;
        }

        public void setAltype(int altype) {
            this.altype = altype;
        }

        public int getAltype() {
            return this.altype;
        }

        public void setApi(List<String> api) {
            this.api = api;
        }

        public List<String> getApi() {
            return this.api;
        }

        public void setApn(String apn) {
            this.apn = apn;
        }

        public String getApn() {
            return this.apn;
        }

        public void setAs(String as) {
            this.as = as;
        }

        public String getAs() {
            return this.as;
        }

        public void setAst(String ast) {
            this.ast = ast;
        }

        public String getAst() {
            return this.ast;
        }

        public void setAt(int at) {
            this.at = at;
        }

        public int getAt() {
            return this.at;
        }

        public void setAte(String ate) {
            this.ate = ate;
        }

        public String getAte() {
            return this.ate;
        }

        public void setAti(String ati) {
            this.ati = ati;
        }

        public String getAti() {
            return this.ati;
        }

        public void setDai(String dai) {
            this.dai = dai;
        }

        public String getDai() {
            return this.dai;
        }

        public void setDan(String dan) {
            this.dan = dan;
        }

        public String getDan() {
            return this.dan;
        }

        public void setDas(int das) {
            this.das = das;
        }

        public int getDas() {
            return this.das;
        }

        public void setDl(String dl) {
            this.dl = dl;
        }

        public String getDl() {
            return this.dl;
        }

        public void setDpn(String dpn) {
            this.dpn = dpn;
        }

        public String getDpn() {
            return this.dpn;
        }

        public void setEc(List<String> ec) {
            this.ec = ec;
        }

        public List<String> getEc() {
            return this.ec;
        }

        /**
         * Stores the caller's map itself, so later changes to that map show through getEs.
         */
        public void setEs(Map<Integer, List<String>> es) {
            this.es = es;
        }

        public Map<Integer, List<String>> getEs() {
            return es;
        }

        public void setFurl(List<String> furl) {
            this.furl = furl;
        }

        public List<String> getFurl() {
            return this.furl;
        }

        public void setGdt_conversion_link(String gdt_conversion_link) {
            this.gdt_conversion_link = gdt_conversion_link;
        }

        public String getGdt_conversion_link() {
            return this.gdt_conversion_link;
        }

        public void setIurl(List<String> iurl) {
            this.iurl = iurl;
        }

        public List<String> getIurl() {
            return this.iurl;
        }

        public void setNativeX(NativeBean nativeX) {
            this.nativeX = nativeX;
        }

        public NativeBean getNativeX() {
            return this.nativeX;
        }

        public void setOurl(List<String> ourl) {
            this.ourl = ourl;
        }

        public List<String> getOurl() {
            return this.ourl;
        }

        public void setPosId(String posId) {
            this.posId = posId;
        }

        public String getPosId() {
            return this.posId;
        }

        public void setSurl(List<String> surl) {
            this.surl = surl;
        }

        public List<String> getSurl() {
            return this.surl;
        }

        /**
         * Maps a JSON object with the single key "0", which is not a valid Java identifier, onto
         * zeroEventUrls.
         */
        public static class EsBean {
            @SerializedName("0")
            private List<String> zeroEventUrls;

            public void setZeroEventUrls(List<String> zeroEventUrls) {
                this.zeroEventUrls = zeroEventUrls;
            }

            public List<String> getZeroEventUrls() {
                return this.zeroEventUrls;
            }
        }

        /**
         * Target of the native JSON object: a ver string and a list of images.
         */
        public static class NativeBean {

            private String ver;
            private List<ImagesBean> images;

            public static class ImagesBean {

                private String url;
                /**
                 * type, w and h are ints that default to 0 when absent, so 0 may mean the key was
                 * missing.
                 */
                private int type;
                private int w;
                private int h;

                public void setType(int type) {
                    this.type = type;
                }

                public int getType() {
                    return this.type;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getUrl() {
                    return this.url;
                }

                public void setH(int h) {
                    this.h = h;
                }

                public int getH() {
                    return this.h;
                }

                public void setW(int w) {
                    this.w = w;
                }

                public int getW() {
                    return this.w;
                }
            }

            public void setVer(String ver) {
                this.ver = ver;
            }

            public String getVer() {
                return this.ver;
            }

            /**
             * Keeps the given list reference; getImages returns null if the JSON had no images
             * key.
             */
            public void setImages(List<ImagesBean> images) {
                this.images = images;
            }

            public List<ImagesBean> getImages() {
                return this.images;
            }
        }
    }
}
