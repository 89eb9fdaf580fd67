/*
 * Writes server-sent feature switches into SPUtils key-value storage and the AppSessionUtils
 * caches. applyBaseConfig checks the response code first. It then removes every key it can write
 * and resets the five session caches to empty strings. Only after that does it write back the
 * switches present in areaSwitchs. Because clearing comes before writing, a switch left out of a
 * response ends up absent rather than keeping an older value.
 */
package app.config

import app.session.AppSessionUtils
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils
import com.cyveria.sharingcampus.home.model.BaseConfigModel

object ConfigCacheUtils {
    @JvmStatic
    fun applyBaseConfig(baseModel: BaseConfigModel) {
        // Any code other than 1000 leaves stored switches and caches untouched; for example, a
        // code of 1001 returns before anything is cleared.
        if (baseModel.code != 1000) {
            return
        }
        run {
            SPUtils.getInstance().remove("chongzhixiangzhanshi")
            SPUtils.getInstance().remove("setingqian")
            SPUtils.getInstance().remove("isShowVip")
            SPUtils.getInstance().remove("setingqian")
            SPUtils.getInstance().remove("goodsboodel")
            SPUtils.getInstance().remove("zhixun")
            SPUtils.getInstance().remove("taobaokemall")
            SPUtils.getInstance().remove("baiduqingtengxinxiliu")
            SPUtils.getInstance().remove("show_tab_wh_goods")
            SPUtils.getInstance().remove("show_tab_wh_mall")
            SPUtils.getInstance().remove("show_tab_wh_vip")
            SPUtils.getInstance().remove("show_coupon")
            SPUtils.getInstance().remove("show_vip_center")
            SPUtils.getInstance().remove("show_tab_water_storage")

            // The caches are reset to empty strings rather than null, so readers see an empty
            // value until a matching switch type below sets them.
            AppSessionUtils.userIdCache = ""
            AppSessionUtils.accountCache = ""
            AppSessionUtils.campusIdCache = ""
            AppSessionUtils.accountCache = ""
            AppSessionUtils.sellerIdCache = ""
            AppSessionUtils.customerIdCache = ""
            SPUtils.getInstance().remove("TUIKUANREMIND")
            SPUtils.getInstance().remove("key_apply_refund")
            SPUtils.getInstance().remove("key_amy_store")
            SPUtils.getInstance().remove("renwuhome")
            SPUtils.getInstance().remove("show_tab_coupon")
        }
        // A null or empty list skips all writes, which leaves every key removed and every cache
        // empty after the clearing above.
        if (baseModel.areaSwitchs != null && baseModel.areaSwitchs.size > 0) {
            for (bean in baseModel.areaSwitchs) {
                // isEnabled is turned into a string once for all branches; if it prints as "1",
                // the boolean keys store true, and any other text, such as "0" or "true", stores
                // false.
                val s = bean.isEnabled.toString()
                // Types are matched as strings, so an unlisted type such as "13" or "17" is
                // ignored. If the same type appears twice, the later entry wins because each put
                // or assignment overwrites the earlier one.
                when (bean.type) {
                    "1" -> SPUtils.getInstance().put("zhixun", s)
                    "2" -> SPUtils.getInstance().put("goodsboodel", s)
                    "3" -> SPUtils.getInstance().put("chongzhixiangzhanshi", s)
                    "4" -> SPUtils.getInstance().put("setingqian", s)
                    "10" -> {
                        // Types 10, 11, 14 and 15 write the same string both to storage and to a
                        // session cache, while type 12 sets only accountCache.
                        SPUtils.getInstance().put("taobaokemall", s)
                        AppSessionUtils.userIdCache = s
                    }
                    "11" -> {
                        AppSessionUtils.campusIdCache = s
                        SPUtils.getInstance().put("baiduqingtengxinxiliu", s)
                    }
                    "12" -> AppSessionUtils.accountCache = s
                    "14" -> {
                        AppSessionUtils.sellerIdCache = s
                        SPUtils.getInstance().put("renwuhome", s)
                    }
                    "15" -> {
                        AppSessionUtils.customerIdCache = s
                        SPUtils.getInstance().put("TUIKUANREMIND", s)
                    }
                    "16" -> SPUtils.getInstance().put("isShowVip", "1" == s)
                    "18" -> SPUtils.getInstance().put("show_tab_wh_mall", "1" == s)
                    "19" -> SPUtils.getInstance().put("show_tab_wh_vip", "1" == s)
                    "20" -> SPUtils.getInstance().put("show_tab_wh_goods", "1" == s)
                    "21" -> SPUtils.getInstance().put("show_coupon", "1" == s)
                    "22" -> SPUtils.getInstance().put("show_vip_center", "1" == s)
                    "24" -> SPUtils.getInstance().put("show_tab_water_storage", "1" == s)
                    "25" -> SPUtils.getInstance().put("key_apply_refund", s)
                    "29" -> SPUtils.getInstance().put("key_amy_store", "1" == s)
                    "30" -> SPUtils.getInstance().put("show_tab_coupon", "1" == s)
                }
            }
        }
    }
}
