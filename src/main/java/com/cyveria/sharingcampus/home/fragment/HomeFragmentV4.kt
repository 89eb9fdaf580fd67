/*
 * Shows a home screen made of a pull-to-refresh list of module blocks, a user header, a floating
 * ad, a one-line notice bar and several dialogs. onViewCreated builds the adapter, draws any
 * module JSON cached in SharedPreferences, then calls refreshHomeData. refreshHomeData starts
 * independent requests for the forced notice, the recharge config, the user re-login, the module
 * list and unpaid orders, and their callbacks may finish in any order. Module bodies go through
 * parseSectionData into the adapter and updateFloatAd. EventBus events trigger the same reloads,
 * page-config requests or list item removal.
 */
package com.cyveria.sharingcampus.home.fragment

import ad.AdDisplayUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import org.greenrobot.eventbus.Subscribe
import callback.StringCallback
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.cyveria.sharingcampus.R
import com.cyveria.sharingcampus.ash.onClickCommonAdEvent
import com.cyveria.sharingcampus.ash.onShowCommonAdEvent
import com.cyveria.sharingcampus.base.toJsonObjectOrNull
import com.cyveria.sharingcampus.common.base.BaseActivity
import com.cyveria.sharingcampus.common.base.BaseApplication
import com.cyveria.sharingcampus.common.base.HomeBaseFragment
import com.cyveria.sharingcampus.common.manager.BusEventData
import com.cyveria.sharingcampus.common.model.BaseModel
import com.cyveria.sharingcampus.common.utils.DateUtils
import com.cyveria.sharingcampus.common.utils.imagepicker.bean.ImageItem
import com.cyveria.sharingcampus.common.utils.imagepicker.ui.ImageGridActivity
import com.cyveria.sharingcampus.common.utils.imagepicker.view.CropImageView
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils
import com.cyveria.sharingcampus.h5web.utils.LogUtil
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils
import com.cyveria.sharingcampus.home.activity.AmyWalletActivity
import com.cyveria.sharingcampus.home.activity.NewShcoolActivity
import com.cyveria.sharingcampus.home.activity.NoticeDataDetailActivity
import com.cyveria.sharingcampus.home.activity.NoticeDataListActivity
import com.cyveria.sharingcampus.home.activity.RegisterActivity
import com.cyveria.sharingcampus.home.activity.order.OrderPayActivity
import com.cyveria.sharingcampus.home.model.AppHomeBuoyVo
import com.cyveria.sharingcampus.home.model.ExternalBlockItemVo
import com.cyveria.sharingcampus.home.model.FirstRechargeMoney
import com.cyveria.sharingcampus.home.model.HomeModuleDataResponse
import com.cyveria.sharingcampus.home.model.HomeNoticeModel
import com.cyveria.sharingcampus.home.model.NewSchoolIdModel
import com.cyveria.sharingcampus.home.model.NewUserInfo
import com.cyveria.sharingcampus.home.model.RefactoringNoticeItemModel
import com.cyveria.sharingcampus.home.model.UserInfoModel
import com.cyveria.sharingcampus.home.newmodel.Message
import com.cyveria.sharingcampus.home.refactoringadapter.HomeAdapterV4
import com.cyveria.sharingcampus.home.refactoringadapter.v4.HomeItemNavigator
import com.cyveria.sharingcampus.home.widget.AppShouChongDialog
import com.cyveria.sharingcampus.home.widget.NewHomeNoticeDialog
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import http.HttpRequests
import app.interstitial.InterstitialAdShower
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_home_v4.*
import app.network.JsonCallback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import permission.PermissionRequest
import com.cyveria.sharingcampus.common.utils.imagepicker.ImagePicker
import com.cyveria.sharingcampus.common.utils.imagepicker.loader.ImageLoader
import response.HttpResponse
import dialog.SignInRewardDialog
import app.session.AppSessionUtils
import app.session.UserManager
import app.task.TaskApi
import app.task.TaskCallback
import grouping.SchoolGroupUtils

/**
 * 首页 Fragment（V4版本）
 */
class HomeFragmentV4 : HomeBaseFragment() {
    companion object {
        /** 选择头像的请求码 */
        const val REQUEST_CODE_IMAGE_PICKER = 1000
        /**
         * This name is used for the module JSON cache passed to SharedPrefsUtils and for the
         * floating ad's per-day close counter read through getSharedPreferences.
         */
        const val PREFS_NAME = "NewHomeDataInfoV4"
        const val PREFS_KEY = "NewHomeDataInfoKey"
        /**
         * Gives an eight-digit day string in the device time zone, so the stored day matches only
         * within the same calendar day.
         */
        const val DATE_PATTERN = "yyyyMMdd"
        const val KEY_LAST_DATE = "lastDate"
        const val KEY_CLOSE_COUNT = "closeCount"

        /**
         * The arguments Bundle stays empty because nothing in this fragment reads arguments.
         */
        fun createInstance(): HomeFragmentV4 {
            val fragment = HomeFragmentV4()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /** 首页列表适配器 */
    lateinit var adapter: HomeAdapterV4

    /** 弹窗 */
    private var shouChongDialog: AppShouChongDialog? = null
    /**
     * Each dialog is kept in a field so later calls can check isShowing and onDestroy can dismiss
     * it.
     */
    private var noticeDialog: NewHomeNoticeDialog? = null
    private var popupDialog: SignInRewardDialog? = null

    /** 标记位 */
    var hasResumed = false
    /**
     * Set only by fetchUnreadNotice and its close and click listeners. It is true while an unread
     * notice is in the bar.
     */
    var hasCsNotice = false

    /**
     * Cleared at the end of the first onStart, so the back-home interstitial check never runs on
     * the fragment's first start.
     */
    private var firstStart = true

    /**
     * 弹出图片选择器，用于选择并裁剪头像
     */
    fun chooseAvatarForUpload() {
        // ImagePicker is a shared instance, so it is set up again on every call. The setup is one
        // image, circle crop, a 1000x1000 focus box and a 500x500 output. The result comes back in
        // onActivityResult under REQUEST_CODE_IMAGE_PICKER.
        val imagePicker = ImagePicker.getInstance()
        imagePicker.setImageLoader(object : ImageLoader {
            override fun displayImage(activity: Activity, path: String, imageView: ImageView, width: Int, height: Int) {
                Glide.with(activity).load(path).into(imageView)
            }
        })
        imagePicker.setShowCamera(true)
        imagePicker.setCrop(true)
        imagePicker.setSaveRectangle(false)
        imagePicker.setSelectLimit(1)
        imagePicker.setMultiMode(false)
        imagePicker.setStyle(CropImageView.Style.CIRCLE)
        imagePicker.setFocusWidth(1000)
        imagePicker.setFocusHeight(1000)
        imagePicker.setOutPutX(500)
        imagePicker.setOutPutY(500)
        startActivityForResult(Intent(requireActivity(), ImageGridActivity::class.java), REQUEST_CODE_IMAGE_PICKER)
    }

    /**
     * Refreshes the stored user by posting the current time as loginTime with the session headers.
     * AppSessionUtils.pendingUpload is set before every call. On success the user is saved and
     * drawn, and the NewUpdateHomeUserImg broadcast makes handleEventBus redraw from the saved
     * copy. A rechargeStatus of "0" fetches the recharge config. Any other status drops the dialog
     * so that a later setDialog builds a new one.
     */
    private fun reLogin() {
        val jsonBody = JSONObject()
        val time = System.currentTimeMillis()
        jsonBody.put("loginTime", time)

        AppSessionUtils.pendingUpload = true
        HttpRequests.post<BaseModel<NewUserInfo>>("https://customer.service.example/app/customer/login")
                .upRequestBody(jsonBody.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
                .headers(AppSessionUtils.buildHeaders())
                .execute(object : JsonCallback<BaseModel<NewUserInfo>>(
                        activity) {
                    override fun onSuccess(response: BaseModel<NewUserInfo>) {
                        // If the response cannot be converted, nothing is saved and the header and
                        // dialog stay as they are.
                        val userInfo = BaseActivity.convertToUserInfo(response.data) ?: return
                        UserManager.saveUser(userInfo)
                        updateUserInfoView(userInfo)
                        BaseApplication.eventBus.post(BusEventData("NewUpdateHomeUserImg"))
                        if ("0" == userInfo.rechargeStatus) {
                            fetchFirstRechargeConfig()
                        } else {
                            shouChongDialog?.dismiss()
                            shouChongDialog = null
                        }
                    }
                })
    }

    /**
     * 请求页面配置数据（模式跳转）
     * @param url 接口地址
     * @param customState 自定义状态
     * @param pageIdentify 页面标识
     */
    fun pageDataRequest(url: String, customState: String, pageIdentify: String) {
        // tag(this) groups the request under this fragment. ModeJumpCallback gets pageIdentify
        // first and customState second. For a BGJCONFIG event, event.content therefore becomes
        // pageIdentify and event.title becomes customState.
        HttpRequests.get<String>(url).tag(this).headers(AppSessionUtils.buildHeaders()).execute(ModeJumpCallback(pageIdentify, customState, this))
    }

    /**
     * 响应 EventBus 事件
     */
    @Subscribe
    fun handleEventBus(event: BusEventData?) {
        // A null event or a null type is ignored. Unknown types fall through the when without any
        // effect.
        val type = event?.type ?: return
        when (type) {
            "Successfulpayment", "ORDERWEIZHIFUHOME", "CloseAndRefresh" -> getMessages()
            "SHOUCHONGPAY" -> {
                // After a first-recharge payment, the dialog is dismissed and user and modules
                // are reloaded; reLogin reloads the recharge config only while the status is
                // still "0". Any exception is logged and ignored.
                try {
                    shouChongDialog?.dismiss()
                    reLogin()
                    fetchHomeModules(true, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "HomeNoticeDialog" -> {
                // event.error carries the clicked notice's code. The click report uses
                // EmptyCallback, so its result is ignored. Its headers are built by hand from the
                // stored token instead of buildHeaders.
                val itemId = event.error
                val customerId = SPUtils.getInstance().getString("user_id")
                val headers = HttpHeaders()
                headers.put("token", SPUtils.getInstance().getString("user_token"))
                headers.put("key", "test")
                headers.put("reqSource", "app")
                HttpRequests.get<String>("https://home.service.example/app/home/module/click/notice?noticeCode=$itemId&customerId=$customerId").tag(this).headers(headers).execute(EmptyCallback())
            }
            "NewUpdateHomeUserImg" -> {
                val user = UserManager.getUser()
                updateUserInfoView(user)
            }
            "BGJCONFIG" -> {
                showWaitDialog()
                val title = event.title
                val custom = event.content
                // The stored campus id picks the config set. The wait dialog shown just above is
                // not dismissed anywhere in this method.
                val url1 = "https://gx.service.example/app/api/gx/pageConfigs?campusId=" + SPUtils.getInstance().getString("user_campus_id")
                pageDataRequest(url1, title, custom)
            }
            "JTJY" -> Log.w("HomeFragmentV4", "收到类型为 JTJY 的总线信息")
            "BLOWERCONFIG" -> {
                showWaitDialog()
                val title = event.title
                val custom = event.content
                val url2 = "https://blower.service.example/app/api/blower/pageConfigs?campusId=" + SPUtils.getInstance().getString("user_campus_id")
                pageDataRequest(url2, title, custom)
            }
            "closeBanner", "closeSingleAD" -> {
                // content must hold the item's list position as a decimal string, which toInt
                // parses. Any other text throws NumberFormatException inside the event handler.
                val postion = event.content.toInt()
                adapter.remove(postion)
            }
        }
    }

    /**
     * 设置首充提示窗口
     */
    private fun setDialog(adModel: FirstRechargeMoney) {
        // The dialog is built only once per instance. A later call with a different notice shows
        // the first text again, unless reLogin has set the field to null. Cancel dismisses the
        // dialog and calls navigateToSettings. Confirm starts AmyWalletActivity with request code
        // 4097. Back presses and outside touches cannot close it.
        if (shouChongDialog == null) {
            shouChongDialog = AppShouChongDialog(activity, adModel.rechargeNotice, object : AppShouChongDialog.ShouChongListener {
                override fun onCancel() {
                    shouChongDialog?.dismiss()
                    navigateToSettings()
                }

                override fun onConfirm() {
                    startActivityForResultClass(4097, AmyWalletActivity::class.java)
                }
            })
            shouChongDialog!!.setCancelable(false)
            shouChongDialog!!.setCanceledOnTouchOutside(false)
        }
        // Skips show when the dialog is already on screen. fetchFirstRechargeConfig can be reached
        // from both refreshHomeData and reLogin in one refresh, so it can land here twice.
        if (shouChongDialog?.isShowing != true) {
            dismissWaitDialog()
            shouChongDialog?.show()
        }
    }

    /**
     * 更新悬浮广告展示
     */
    fun updateFloatAd(buoyData: AppHomeBuoyVo?) {
        // A null buoy hides the whole floating ad container. Otherwise the container is shown, and
        // then the close rules below may hide it again.
        if (buoyData == null) {
            home_fl_float_ad?.isVisible = false
            return
        }
        home_fl_float_ad?.isVisible = true
        // itemImgs is a comma-separated list, and only its first entry is loaded. For example,
        // "a.png,b.png" loads a.png. A null list passes a null URL to Glide.
        val imgUrl = buoyData.itemImgs?.split(",")?.firstOrNull()
        Glide.with(this).load(imgUrl).into(home_img_float_ad)
        // The impression source is kept only when it equals "7". Every other value is reported
        // under one fixed label, and the click handler below does the same.
        onShowCommonAdEvent(requireActivity(), requireActivity()::class.simpleName
                ?: "", if (buoyData.source == "7") buoyData.source else "gongxianghui", buoyData.itemCode, buoyData.itemTitle, "")
        // A closeCount of 0 hides the close button and leaves the ad visible for good.
        when (buoyData.closeCount) {
            0 -> { // 无需关闭
                home_img_float_ad_close.isVisible = false
            }
            else -> { // 存在关闭功能
                // The close counter resets to 0 the first time this runs on a new calendar day.
                val sp = requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                val existingDate = sp.getString(KEY_LAST_DATE, "")
                val today = SimpleDateFormat(DATE_PATTERN, Locale.US).format(System.currentTimeMillis())
                if (existingDate != today) { // 日期变化时清空关闭次数
                    val editor = sp.edit()
                    editor.putString(KEY_LAST_DATE, today)
                    editor.putInt(KEY_CLOSE_COUNT, 0)
                    editor.apply()
                }
                val closeTimes = sp.getInt(KEY_CLOSE_COUNT, 0)
                // Example with showType 0 and closeCount 2: stored counts 0, 1 and 2 still show
                // the ad and its close button. That allows three closes a day before the next
                // render hides the ad. With showType 1 the close button always shows and the ad is
                // never hidden here.
                if (buoyData.showType == 1 || closeTimes <= buoyData.closeCount) { // showType 为 1 时始终展示，否则按当日关闭次数判断
                    home_img_float_ad_close.isVisible = true
                    // 关闭悬浮窗监听
                    home_img_float_ad_close.setOnClickListener {
                        home_fl_float_ad?.isVisible = false
                        val editor = sp.edit()
                        editor.putInt(KEY_CLOSE_COUNT, closeTimes + 1)
                        editor.apply()
                    }
                } else { // 隐藏悬浮窗
                    home_fl_float_ad?.isVisible = false
                }
            }
        }

        // Reports the click with the same source rule as the impression, then sends the converted
        // block to HomeItemNavigator so the buoy opens like any external block.
        home_img_float_ad.setOnClickListener {
            onClickCommonAdEvent(requireActivity(), requireActivity()::class.simpleName
                    ?: "", if (buoyData.source == "7") buoyData.source else "gongxianghui", buoyData.itemCode, buoyData.itemTitle, "")
            HomeItemNavigator.handleExternalBlockClick(requireActivity(), buoyData.toExternalBlockItemVo())
        }
    }

    /**
     * 将悬浮广告数据转换为外部块数据
     */
    fun AppHomeBuoyVo.toExternalBlockItemVo(): ExternalBlockItemVo {
        return ExternalBlockItemVo(androidButtAddress, "", "", "", "", 0,
                "", "", integrationWay, iosButtAddress, isButt, isUnionSignParam, itemCode,
                itemCreateAt, itemId, itemImgSource, itemImgs, itemSortId,
                itemTitle ?: "", itemType, jumpType, "", showAddressAndroid, showAddressIos,
                1, source, sourceName, synchWay, showModel = showModel)
    }

    /**
     * 解析首页模块元数据
     */
    private fun parseSectionData(jsonData: String?) {
        // A JsonSyntaxException shows the parse-error toast and leaves rankModel null. So a
        // malformed body shows two toasts, the parse error and then the empty-data one. The
        // success code is compared here as the string "1000", while other methods read it as an
        // int.
        var rankModel: BaseModel<HomeModuleDataResponse>? = null
        try {
            rankModel = Gson().fromJson<BaseModel<HomeModuleDataResponse>>(jsonData,
                    object : TypeToken<BaseModel<HomeModuleDataResponse>>() {}.type
            )
        } catch (e: JsonSyntaxException) {
            showToast(R.string.shouyeshujujiexichucuo)
        }
        if (rankModel == null) {
            showToast(R.string.huoqushouyeshujuweikong)
        } else {
            when (rankModel.code) {
                "1000" -> {
                    if (rankModel.data == null) {
                        showToast(R.string.meiyouhuoqudaoshouyemeizhi)
                    } else {
                        val data = rankModel.data as HomeModuleDataResponse
                        // The list is flattened in display order: topData, functionData, then each
                        // content feed followed by its blocks. For example, feeds A(blocks a1, a2)
                        // and B give top, function, A, a1, a2, B, and then B's blocks.
                        val weishuju = ArrayList<Message?>()
                        weishuju.add(data.topData)
                        weishuju.add(data.functionData)
                        for (feed in data.contentData) {
                            weishuju.add(feed)
                            weishuju.addAll(feed.blockData)
                        }
                        // 只保留可展示的条目
                        val shuju = weishuju.filterNotNull().filter { HomeAdapterV4.isSupportedType(it) }
                        // setNewData replaces the whole list, so a fresh response overwrites the
                        // cached render drawn in onViewCreated.
                        adapter.setNewData(shuju)
                        updateFloatAd(data.buoyData)
                    }
                }

                else -> showToast(rankModel.msg ?: "")
            }
        }
    }

    /**
     * 图片裁剪完成后上传头像
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only picker results that carry data are handled. The chosen image is the first ImageItem
        // in the "extra_result_items" list.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_IMAGE_PICKER && data != null) {
            val imagePath = (data.getSerializableExtra("extra_result_items") as? ArrayList<*>)?.firstOrNull() as ImageItem?
            val avatarFile = File(imagePath?.path)
            if (!avatarFile.exists()) {
                showToast("选择的图片不存在")
            } else {
                // 上传到服务器
                showWaitDialog()
                val headers = HttpHeaders()
                headers.put("Connection", "Keep-Alive")
                headers.put("Charset", "UTF-8")
                headers.put("Content-Type", "multipart/form-data;boundary=**********")
                headers.put("token", SPUtils.getInstance().getString("user_token"))
                headers.put("key", "test")
                headers.put("reqSource", "app")
                // The multipart upload sends customerId and the file. The hand-built headers are
                // sent first, and then the session headers from buildHeaders are added.
                HttpRequests.post<String>("https://customer.service.example/app/customer/headpic/upload").tag(this).headers(headers).headers(AppSessionUtils.buildHeaders()).params("customerId", SPUtils.getInstance().getString("user_id")).params("file", avatarFile).isMultipart(true).execute(object : StringCallback() {
                    override fun onSuccess(response: HttpResponse<String>?) {
                        try {
                            val payload = response?.body()
                            // Passes the raw body to the session-expiry handler before parsing,
                            // whatever the result code.
                            AppSessionUtils.handleSessionExpired(payload, mActivity)
                            val result = response?.body()?.let { it.toJsonObjectOrNull() }
                            // Only code 1000 writes the returned headPic into the saved user. The
                            // broadcast then redraws the avatar through handleEventBus. Any
                            // exception in this block is swallowed.
                            if (result?.optInt("code") == 1000) {
                                val headerPicUrl = result.optJSONObject("data")?.optString("headPic")
                                val userInfoModel = UserManager.getUser()
                                userInfoModel.customerHead = headerPicUrl
                                UserManager.saveUser(userInfoModel)
                                BaseApplication.eventBus.post(BusEventData("NewUpdateHomeUserImg"))
                            }
                        } catch (e: Throwable) {
                        }
                        // The re-login runs after every successful HTTP response, whether or not
                        // the upload code was 1000.
                        this@HomeFragmentV4.reLogin()
                    }

                    override fun onError(response: HttpResponse<String>?) {
                        super.onError(response)
                        AppSessionUtils.showToastOrNetworkError(mActivity, getString(R.string.app_http_error_txt))
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // The wait dialog from before the upload is dismissed here, after either
                        // success or error.
                        dismissWaitDialog()
                    }
                })
            }
        }
    }

    /**
     * Asks for a forced top notice. Only code 1000 with noticeType "1" and non-empty content opens
     * a dialog. It is mapped into a HomeNoticeModel with noticeType "3". An empty body or bad JSON
     * makes rankModel null, and then nothing is shown.
     */
    fun fetchForceNotice() {
        HttpRequests.get<String>("https://home.service.example/app/home/module/force/notice?customerId=${SPUtils.getInstance().getString("user_id")}&publishClient=1").tag(this).headers(AppSessionUtils.buildHeaders()).execute(object : StringCallback() {
            override fun onSuccess(response: HttpResponse<String>?) {
                val bodyStr = response?.body()
                val rankModel = try {
                    if (bodyStr.isNullOrEmpty()) null else Gson().fromJson(bodyStr, RefactoringNoticeItemModel::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }

                if (rankModel?.code == 1000) {
                    val notice = rankModel.data
                    if (notice?.noticeType == "1") {
                        val forceId = notice.content
                        if (!forceId.isNullOrEmpty()) {
                            val homeNoticeEntity = HomeNoticeModel()
                            homeNoticeEntity.forceId = notice.noticeCode
                            homeNoticeEntity.noticeTitle = notice.noticeTitle
                            homeNoticeEntity.noticeType = "3"
                            homeNoticeEntity.itemId = notice.id.toString()
                            homeNoticeEntity.updateDate = notice.updateAt
                            homeNoticeEntity.noticeContent = notice.content
                            // Returns when a notice dialog is already showing, so a second
                            // response never stacks a second dialog.
                            if (noticeDialog?.isShowing == true) return

                            dismissWaitDialog()
                            noticeDialog = NewHomeNoticeDialog(activity, homeNoticeEntity)
                            noticeDialog?.show()
                        }
                    }
                } else {
                    // Codes other than 1000 show the server message only when it is non-empty.
                    rankModel?.msg?.let { if (it.isNotEmpty()) showToast(it) }
                }
            }
        })
    }

    private fun fetchFirstRechargeConfig() {
        // The query uses the stored campus id as areaId and the stored int OperateID.
        val url = "https://base.service.example/app/api/base/first/getFirstRechargeConfContent?areaId=${SPUtils.getInstance().getString("user_campus_id")}&operateId=${SPUtils.getInstance().getInt("OperateID")}"
        HttpRequests.get<String>(url).tag(activity).headers(AppSessionUtils.buildHeaders()).execute(object : StringCallback() {
            override fun onSuccess(response: HttpResponse<String>?) {
                val json = response?.body()?.let { it.toJsonObjectOrNull() }
                if (json?.optInt("code") == 1000) {
                    // A non-empty data string becomes both the dialog text and forceType. Empty
                    // data or any other code leaves the dialog as it is.
                    val msgContent = json.optString("data")
                    if (!msgContent.isNullOrEmpty()) {
                        val ad = FirstRechargeMoney()
                        ad.rechargeNotice = msgContent
                        ad.forceType = msgContent
                        setDialog(ad)
                    }
                }
            }
        })
    }

    /**
     * The calls below are all asynchronous and only start requests, so their results can arrive in
     * any order. The config fetch here uses the stored status, while reLogin uses the server's
     * status. So with status "0" the config may be requested twice.
     */
    fun refreshHomeData(showDialog: Boolean, showToast: Boolean) {
        // 请求首页强制置顶公告
        fetchForceNotice()
        // 如果是学校首充模式，则需要调用首充接口
        if (BaseApplication.rechargeEnabled) {
            val rechargeStatus = SPUtils.getInstance().getString("user_recharge_status")
            if (rechargeStatus == "0") {
                fetchFirstRechargeConfig()
            }
        }
        // 首页更新用户信息
        reLogin()
        // 更新首页模块数据
        fetchHomeModules(showDialog, showToast)
        // 获取未支付订单
        getMessages()

        val externalBlockItem = AppSessionUtils.externalBlockItem
        // The pending external block with showModel "1" triggers one interstitial, and the field
        // is then cleared so it fires only once.
        if ("1" == externalBlockItem?.showModel) {
            Log.d("yyyy", "Constant.dialogData?.showModel:" + AppSessionUtils.externalBlockItem?.showModel)
            InterstitialAdShower.show(0)
            AppSessionUtils.externalBlockItem = null
        }
    }

    fun fetchHomeModules(showDialog: Boolean, showToast: Boolean) {
        if (showDialog) {
            showWaitDialog()
        }
        // With REQUEST_FAILED_READ_CACHE, OkGo tries the network first and reads the entry under
        // "HomeModuleDataResponse" only if the request fails. That entry is delivered through
        // onCacheSuccess.
        HttpRequests.get<String>("https://home.service.example/app/home/module/rank/v4?customerId=${SPUtils.getInstance().getString("user_id")}&publishClient=1").tag(this).headers(AppSessionUtils.buildHeaders()).cacheKey("HomeModuleDataResponse").cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute(object : StringCallback() {
            override fun onSuccess(response: HttpResponse<String>?) {
                val body = response?.body()
                val json = body.toJsonObjectOrNull()
                // Only code 1000 bodies are copied into SharedPreferences, so a failed response
                // never replaces the last good cache.
                if (json?.optInt("code") == 1000) {
                    SharedPrefsUtils.putString(activity, PREFS_NAME, PREFS_KEY, body)
                    parseSectionData(body)
                } else if (showToast) {
                    showToast("获取模块信息失败")
                }
            }

            override fun onError(response: HttpResponse<String>?) {
                super.onError(response)
                AppSessionUtils.showNetworkError(activity)
                // On network failure the SharedPreferences copy is drawn again. This is the same
                // copy onViewCreated reads on the next launch.
                val cached = SharedPrefsUtils.getStringWithDefault(activity, PREFS_NAME, PREFS_KEY, "")
                if (!cached.isNullOrEmpty()) {
                    parseSectionData(cached)
                }
            }

            override fun onCacheSuccess(response: HttpResponse<String>?) {
                super.onCacheSuccess(response)
                parseSectionData(response?.body())
                if (showToast) {
                    AppSessionUtils.showNetworkError(activity)
                }
            }

            override fun onFinish() {
                super.onFinish()
                // Ends the pull-to-refresh animation after every result. home_srl is null-safe
                // here because the view may be gone when the callback runs.
                home_srl?.finishRefresh()
                if (showDialog) {
                    dismissWaitDialog()
                }
            }
        })
    }

    fun fetchSchoolList() {
        showWaitDialog()
        HttpRequests.get<String>("https://base.service.example/area/queryNewAreaList").tag(this).headers(AppSessionUtils.buildHeaders()).execute(object : StringCallback() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            override fun onSuccess(response: HttpResponse<String>) {
                LogUtil.info("DBG", "返回数据=" + response.body())
                try {
                    val bodyJson = JSONObject(response.body())
                    if (bodyJson.getInt("code") == 1000) {
                        // The data field is parsed with fastjson into a map of lists keyed by
                        // string, then regrouped by SchoolGroupUtils. Parse errors are swallowed.
                        RegisterActivity.schoolMap = JSON.parse(bodyJson.getString("data")) as Map<String, List<NewSchoolIdModel.DataBean>>
                        RegisterActivity.schoolMap = SchoolGroupUtils.group(RegisterActivity.schoolMap, true)
                    } else {
                        showToast(bodyJson.getString("msg"))
                    }
                } catch (e: Exception) {
                }
            }

            override fun onFinish() {
                super.onFinish()
                // schoolMap is a static field, so a map left by an earlier successful call also
                // opens the school screen after a failed request.
                if (RegisterActivity.schoolMap != null) {
                    AppSessionUtils.interactionAdShown = true
                    startActivity(NewShcoolActivity::class.java)
                } else {
                    showToast("获取学校数据失败")
                }
                dismissWaitDialog()
            }
        })
    }

    /**
     * 获取未支付订单，没有时再查询未读通知
     */
    fun getMessages() {
        // Checks for an unpaid order first. The notice bar shows either that order or, when there
        // is none, the unread notice.
        HttpRequests.get<String>("https://customer.service.example/consumeOrder/getUnpaidOrder?customerId=${SPUtils.getInstance().getString("user_id")}&source=0").tag(this).headers(AppSessionUtils.buildHeaders()).execute(object : StringCallback() {
            override fun onSuccess(response: HttpResponse<String>?) {
                val body = response?.body() ?: ""
                AppSessionUtils.handleSessionExpired(body, activity)
                val json = body.toJsonObjectOrNull()
                val orderId = json?.optString("orderId")
                // A valid order needs code 1000 and an orderId that is neither empty nor the
                // literal text "null".
                if (json?.optInt("code") == 1000 && !orderId.isNullOrEmpty() && orderId != "null") {
                    home_cs_notice?.isVisible = true
                    home_tv_notice_text.text = json.optString("title") ?: ""
                    home_cs_notice?.setOnClickListener {
                        // Tapping the bar opens the payment screen only when the network is
                        // available. Otherwise the tap does nothing.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            return@setOnClickListener
                        }
                        val intent = Intent(mActivity, OrderPayActivity::class.java)
                        intent.putExtra("orderId", orderId)
                        startActivity(intent)
                    }
                    home_img_close_notice.setOnClickListener {
                        home_cs_notice?.isVisible = false
                    }
                } else {
                    home_cs_notice?.isVisible = false
                    fetchUnreadNotice()
                }
            }

            // A failed order request behaves like having no order, so the unread-notice check
            // still runs.
            override fun onError(response: HttpResponse<String>?) {
                super.onError(response)
                home_cs_notice?.isVisible = false
                fetchUnreadNotice()
            }
        })
    }

    /**
     * 获取未读通知并在通知栏展示
     */
    private fun fetchUnreadNotice() {
        HttpRequests.get<String>("https://home.service.example/app/home/module/unread/notice?customerId=${SPUtils.getInstance().getString("user_id")}&publishClient=1").tag(this).headers(AppSessionUtils.buildHeaders()).execute(object : StringCallback() {
            override fun onSuccess(response: HttpResponse<String>?) {
                // A null or empty body, or bad JSON, returns silently and leaves the bar as the
                // order check left it.
                val bodyStr = response?.body() ?: return
                val noticeModel = try {
                    if (bodyStr.isEmpty()) null else Gson().fromJson(bodyStr, RefactoringNoticeItemModel::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                } ?: return

                // Codes other than 1000 show the server message when it is present and keep the
                // current bar state.
                if (noticeModel.code != 1000) {
                    val msg = noticeModel.msg
                    if (!msg.isNullOrEmpty()) {
                        showToast(noticeModel.msg)
                    }
                    return
                }
                if (noticeModel.data == null) {
                    hasCsNotice = false
                    home_cs_notice?.isVisible = false
                } else {
                    hasCsNotice = true
                    home_cs_notice?.isVisible = true
                    home_tv_notice_text.text = noticeModel.data.noticeTitle ?: ""
                    // Closing or tapping the notice clears hasCsNotice and hides the bar. Tapping
                    // also opens the detail screen for the notice's code.
                    home_img_close_notice.setOnClickListener {
                        hasCsNotice = false
                        home_cs_notice?.isVisible = false
                    }
                    home_cs_notice?.setOnClickListener {
                        hasCsNotice = false
                        home_cs_notice?.isVisible = false
                        val intent = Intent(mActivity, NoticeDataDetailActivity::class.java)
                        intent.putExtra("itemCode", noticeModel.data.noticeCode)
                        startActivity(intent)
                    }
                    home_cs_notice?.requestFocus()
                }
            }
        })
    }

    /**
     * 更新头部用户信息
     */
    private fun updateUserInfoView(model: UserInfoModel) {
        // Names longer than four characters are cut to four plus "...". For example, "Alexander"
        // becomes "Alex...". A null name shows as empty.
        home_tv_user_name.text = if (model.username != null && model.username.length > 4) {
            model.username.substring(0 until 4) + "..."
        } else {
            model.username ?: ""
        }
        home_tv_user_phone.text = if (!model.sbaccount.isNullOrEmpty()) " (设备账号:" + model.sbaccount + ")" else ""
        home_tv_location_school.text = model.campusName
        // Gender "2", or "female" in any letter case, picks the girl image. That image is used
        // both as the placeholder and as the fallback when the avatar URL fails.
        val defaultAvatar = if (!model.gender.isNullOrBlank() && (model.gender == "2" || model.gender.equals("female", true))) {
            R.mipmap.ic_wode_girl
        } else {
            R.mipmap.ic_wode_boy
        }
        Glide.with(this).load(model.customerHead).placeholder(defaultAvatar).error(defaultAvatar).into(home_img_avatar)
        home_img_avatar_vip_layer.isVisible = model.isGodCardVip
    }

    /**
     * Dismisses whichever dialogs exist when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        shouChongDialog?.dismiss()
        noticeDialog?.dismiss()
        popupDialog?.dismiss()
    }

    /**
     * Only onResult(true) acts. It builds a new SignInRewardDialog each time and replaces the
     * field, so only the newest one is dismissed in onDestroy.
     */
    fun showTaskDialog() {
        val callback = object : TaskCallback {
            override fun onData(data: String?) {}

            override fun onResult(hasTask: Boolean) {
                if (hasTask) {
                    dismissWaitDialog()
                    this@HomeFragmentV4.popupDialog = SignInRewardDialog(activity)
                    this@HomeFragmentV4.popupDialog?.show()
                }
            }

            override fun onError() {}

            override fun onFinish() {}
        }
        TaskApi.fetchTasks(activity, callback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_v4, container, false)
    }

    override fun onResume() {
        super.onResume()
        if (hasResumed) {
            reLogin()
        }
        hasResumed = true
        // The foreground flag on the shared application object is set again on every resume.
        if (!BaseApplication.getInstance().isForeground) {
            BaseApplication.getInstance().isForeground = true
        }
    }

    override fun onStart() {
        if (SPUtils.getInstance().getBoolean("FIRSTStart", true)) {
            SPUtils.getInstance().put("FIRSTStart", false)
        }
        // 返回首页时按间隔与次数展示插屏
        if (AppSessionUtils.backHomePopup != null && AppSessionUtils.interstitialAd == null && !AppSessionUtils.splashShown && AppSessionUtils.hotStartCounter == 0 && !firstStart) {
            val splashSp = SPUtils.getInstance("file_interaction_express_ad")
            // times is read before any reset, so on a new day the interval below is still measured
            // from the previous stored timestamp.
            val times = splashSp.getLong("key_interaction_express_ad_date_back_home", 0)
            val lastTime = DateUtils.formatDate(times)
            val currentTime = DateUtils.formatDate(System.currentTimeMillis())
            if (lastTime != currentTime) {
                splashSp.put("key_interaction_express_ad_date_back_home", System.currentTimeMillis())
                splashSp.put("key_home_page_times", 0)
            }
            // intervalTime is in seconds. For example, 30 gives 30000 ms, and the popup is
            // considered only when more than that has passed since the stored timestamp.
            val HomeIntervalTime = AppSessionUtils.backHomePopup!!.intervalTime * 1000L
            val currentHomeTimeDifference = System.currentTimeMillis() - times
            if (currentHomeTimeDifference > HomeIntervalTime) {
                val popupShowCount = AppSessionUtils.backHomePopup!!.popupShowCount
                val currentPopupShowCount = splashSp.getInt("key_home_page_times", 0)
                Log.d("yyyy", "popupShowCount:" + popupShowCount + "," + "currentPopupShowCount：" + currentPopupShowCount)
                // popupShowCount 0 means there is no daily limit. Otherwise, a limit of 3 with 2
                // shows today still allows one more. This method advances neither the counter nor
                // the timestamp, except for the reset on a new day.
                if (popupShowCount == 0 || popupShowCount > currentPopupShowCount) {
                    Log.d("yyyy", "获取插屏，返回首页，onStart")
                    AdDisplayUtils.showBackHomePopup(requireActivity(), AppSessionUtils.backHomePopup, 2)
                }
            }
        }
        firstStart = false
        super.onStart()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be assigned before parseSectionData runs below, since that method
        // writes into this lateinit field.
        adapter = HomeAdapterV4(ArrayList(), true, requireActivity()::class.simpleName
                ?: "", "")
        home_srl.setDisableContentWhenRefresh(true)
        home_srl.setEnableLoadMore(false)
        home_recycler.setLayoutManager(LinearLayoutManager(requireContext()))
        home_recycler.adapter = adapter

        // 下拉刷新
        home_srl.setOnRefreshListener {
            // A manual refresh clears the splash flag and the home page counter, then reloads
            // without the wait dialog or the failure toasts.
            AppSessionUtils.splashShown = false
            AppSessionUtils.homePageCounter = 0
            refreshHomeData(false, false)
        }


        // 切换校区
        switch_campus.setOnClickListener {
            if (!NetworkUtils.isNetworkAvailable()) {
                return@setOnClickListener
            }
            fetchSchoolList()
        }
        // 进入消息通知页
        home_fl_notification.setOnClickListener {
            if (!NetworkUtils.isNetworkAvailable()) {
                return@setOnClickListener
            }
            startActivity(NoticeDataListActivity::class.java)
        }
        // 更新用户信息
        val user = UserManager.getUser()
        updateUserInfoView(user)
        // 点击头像
        home_fl_avatar.setOnClickListener {
            if (!NetworkUtils.isNetworkAvailable()) {
                return@setOnClickListener
            }
            // Storage read and write permissions are requested before the picker opens. A denial
            // only shows a toast.
            PermissionRequest.with(this).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").onGranted {
                chooseAvatarForUpload()
            }.onDenied {
                showToast("请先前往设置->授权管理区开启权限")
            }.start()
        }
        // 读取本地 SharedPreferences 中的缓存数据进行解析展示
        val cachedData = SharedPrefsUtils.getStringWithDefault(activity, PREFS_NAME, PREFS_KEY, "")
        // With a cache, the old modules are drawn at once and the refresh runs without a wait
        // dialog. Without a cache, the wait dialog covers the first load.
        if (!cachedData.isNullOrEmpty()) {
            parseSectionData(cachedData)
            // 请求刷新
            refreshHomeData(false, true)
        } else {
            // 没有缓存数据，请求刷新
            refreshHomeData(true, true)
        }
        // 展示任务弹窗
        if (AppSessionUtils.sellerIdCache == "1" || SPUtils.getInstance().getString("renwuhome", "") == "1") {
            showTaskDialog()
        }
    }


    /**
     * Left empty; all view setup and the first data load run in onViewCreated.
     */
    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
