/*
 * Runs one asynchronous ad request per call for an SDK source and turns every failure path into a
 * single failed-result callback. requestAd asks the subclass for an AsyncAdRequester and calls its
 * request, which stamps the start time, shortens the timeout to fit any request deadline, posts a
 * delayed timeout message to a main-looper Handler, then calls the subclass's doRequest. If that
 * message arrives while the requester's mFinished flag is still false, the handler reports a
 * REQUEST_TIMEOUT failure; the fail helpers and the exception path set the flag first. Failures
 * become an AdResult carrying type, code, message and elapsed milliseconds, handed to the caller's
 * AdRequestCallback.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.anyun.immo.AdEventBus;
import com.anyun.immo.AdLog;
import com.anyun.immo.AdReportEvent;
import com.anyun.immo.ThrowableUtils;
import com.norrinix.loader.policy.AdRequestPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类是Source 提供广告类的基类
 */
public abstract class RequestSDKWrapper extends ISDKWrapper {

    private static final String LOG_TAG = "RequestSDKWrapper";

    /**
     * What code for the delayed timeout message; handleMessage ignores any other what value.
     */
    private static final int MSG_REQUEST_TIMEOUT = 1;

    /**
     * 超时处理Handler
     */
    protected Handler mTimeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REQUEST_TIMEOUT) {
                // scheduleTimeout builds each MSG_REQUEST_TIMEOUT message with a TimeoutInfo as
                // obj, so this cast relies on that pairing.
                TimeoutInfo timeoutInfo = (TimeoutInfo) msg.obj;
                AsyncAdRequester requester = timeoutInfo.requester;
                // A requester that already ended through a fail helper or an exception in
                // doRequest has mFinished set, so its timeout is dropped; otherwise the timeout is
                // reported as a failure with code 1 and the effective timeout in the message.
                if (!requester.mFinished) {
                    AdLog.debug("RequestSDKWrapper", "mTimeoutHandler.handleMessage handle timeout SdkName: " + getSdkName());
                    requester.onAdRequestFailedCallback(timeoutInfo.activity,
                            "REQUEST_TIMEOUT",
                            "1",
                            "request ad time out return, timeout: " + requester.mTimeout + "ms");
                }
                // Drops the requester and Activity references held by the message object once it
                // is handled, whether or not a failure was reported.
                timeoutInfo.clear();
            }
        }
    };

    public RequestSDKWrapper(Context context) {
        super(context);
    }

    /**
     * 用于广告请求时的上下文传参，这里传Activity或者Context，优先使用Activity
     */
    protected Context getContextOrActivity(Activity activity) {
        // Falls back to the wrapper's own context when no Activity is given, since doRequest may
        // receive a null Activity.
        Context ctx = mContext;
        if (activity != null) {
            ctx = activity;
        }
        return ctx;
    }

    protected abstract AsyncAdRequester createAsyncRequester(AdRequest adRequest, AdRequestCallback callback);

    @Override
    public void requestAd(Activity activity, AdRequest adRequest, AdRequestCallback callback) {
        // Each call makes a new requester, so the start time, timeout and finished flag belong to
        // one request and are not shared between calls.
        AsyncAdRequester asyncAdRequester = createAsyncRequester(adRequest, callback);
        asyncAdRequester.request(activity);
    }

    /**
     * SDK广告异步请求基类
     */
    protected abstract class AsyncAdRequester {
        //开始请求时间
        protected long mStartTime;
        /**
         * Supplies the timeout, deadline, ad type, SDK name and the result builder used on
         * failure.
         */
        protected AdRequest mAdRequest;
        protected AdRequestCallback mCallback;
        //请求是否已结束，结束后超时不再回调失败
        protected boolean mFinished;
        //广告请求超时时间
        protected long mTimeout;
        //广告请求结束时间
        protected long mRequestDeadline;

        public AsyncAdRequester(AdRequest adRequest, AdRequestCallback callback) {
            mAdRequest = adRequest;
            mCallback = callback;
            // mTimeout holds the configured value only until request() may shorten it to fit the
            // deadline.
            mTimeout = adRequest.getTimeout();
            mRequestDeadline = adRequest.getRequestDeadline();
        }

        private void reportEvent(String eventType, String errorMessage) {
            // Elapsed milliseconds since request() stamped mStartTime, sent as the cost field of
            // the report event.
            long take = System.currentTimeMillis() - mStartTime;

            AdReportEvent adReportEvent = new AdReportEvent();
            adReportEvent.posId = mAdRequest.getSdkName();
            adReportEvent.init(eventType, "101",
                    errorMessage, String.valueOf(take));
            // Posts using the outer wrapper's context rather than the Activity.
            AdEventBus.getInstance().post(RequestSDKWrapper.this.mContext, adReportEvent);
        }

        protected void failActivityReleased(Activity activity){
            // Setting mFinished before the callback stops the pending timeout message from
            // reporting a second failure for the same request.
            mFinished = true;
            onAdRequestFailedCallback(activity,
                    "ERROR_TYPE_ACTIVITY_IS_NULL",
                    "100",
                    "activity has released before request ad");
        }
        //AdRequest指定的类型，在此Source上不支持
        protected void failUnsupportedPolicy(Activity activity, AdRequestPolicy policy){
            mFinished = true;
            onAdRequestFailedCallback(activity, "NOT_SUPPORT_AD_TYPE",
                    "2",
                    "ad type is " + mAdRequest.getAdType() +
                    ", this type not support ad policy type [" + policy.getTypeName() + "]");
        }

        protected void failUnsupportedPolicyType(Activity activity, String policyType){
            failUnsupportedPolicyTypes(activity, new String[]{policyType});
        }

        protected void failUnsupportedPolicyTypes(Activity activity, String[] policyTypes){
            mFinished = true;
            // Copying into a List makes the message print the types as a bracketed list; for
            // {"A","B"} it ends with "not contain [A, B]".
            List<String> pt = new ArrayList<>();
            for (String policyType : policyTypes) {
                pt.add(policyType);
            }
            onAdRequestFailedCallback(activity, "NOT_SUPPORT_AD_TYPE",
                    "2",
                    "ad type is " + mAdRequest.getAdType() +
                            ", the policy type is POLICY_SUPPER, but not contain " +
                            pt);
        }

        protected boolean isExpired() {
            //AdRequest传过来的超时时间，为此次请求的起始点开始计数
            long now = System.currentTimeMillis();
            // Compares against mTimeout after request() may have shortened it, so the deadline
            // counts too; with start 1000 and timeout 3000 this is false at 4000 and true at 4001.
            return now - mStartTime > mTimeout;
        }

        protected void handleExpiredFailure() {
            //已超时
            AdLog.info(LOG_TAG, "ad request failed, and has expired");
            // Only posts a report event; unlike the fail helpers it neither invokes the callback
            // nor sets mFinished.
            reportEvent("AD_LOAD_FAILED_TIMEOUT",
                    "ad request failed, and has expired");
        }

        protected void handleSuccessWithoutAd(Activity activity) {
            //请求成功，广告对象为空
            AdLog.info(LOG_TAG, "ad request success, but no ad");
            // A success with no ad reaches the callback as a failure of type
            // AD_LOAD_SUCCESS_NO_AD; this method does not touch mFinished.
            onAdRequestFailedCallback(activity,
                    "AD_LOAD_SUCCESS_NO_AD",
                    "201",
                    "ad request success, but no ad");
        }

        protected void handleExpiredSuccess() {
            //已超时
            AdLog.info(LOG_TAG, "ad request success, and has expired");
            // Like handleExpiredFailure, this only posts a report event.
            reportEvent("AD_LOAD_SUCCESS_TIMEOUT",
                    "ad request success, and has expired");
        }

        //此Source不支持该类型广告
        protected void failSourceUnsupported(Activity activity) {
            mFinished = true;
            onAdRequestFailedCallback(activity,
                    "NOT_SUPPORT_AD_TYPE",
                    "2",
                    "the " + getSdkName() + " source not support ad type " +
                            "[" + mAdRequest.getAdType() + "]");
        }

        /**
         * 启动超时计时
         *
         * @param activity Activity
         */
        protected void scheduleTimeout(Activity activity) {
            Message cmsg = new Message();
            cmsg.what = MSG_REQUEST_TIMEOUT;
            TimeoutInfo timeoutInfo = new TimeoutInfo(this, activity);
            cmsg.obj = timeoutInfo;
            // The delay is the possibly shortened mTimeout; if the deadline had already passed it
            // is negative, which Handler treats as zero, so the timeout is delivered on the next
            // main-loop turn.
            mTimeoutHandler.sendMessageDelayed(cmsg, mTimeout);
        }

        /**
         * 异步请求广告,外部调用者不用重写此方法
         * 超时请求机制：启动timeout，到了时间就是请求timeout
         *
         * @param activity Activity
         */
        public void request(Activity activity) {
            // Stamped before the clamp below and before doRequest, because the clamp, isExpired
            // and every cost time are measured from it.
            mStartTime = System.currentTimeMillis();
            AdLog.debug(LOG_TAG, "AsyncAdRequester.request mStartTime: " + mStartTime
                    + ", mTimeout: " + mTimeout
                        + ", mRequestDeadline: " + mRequestDeadline
                        + ", SdkName: " + getSdkName());
            //如果有设置广告请求结束时间，则判断该结束时间有没有小于超时时间，
            // 如果有，则超时时间变成请求结束时间减此次请求开始时间
            if(mRequestDeadline > 0 && mStartTime + mTimeout > mRequestDeadline) {
                // Example: start 10000, timeout 5000, deadline 12000; 15000 exceeds 12000, so
                // mTimeout becomes 2000. A deadline of 0 or less skips this.
                mTimeout = mRequestDeadline - mStartTime;
            }

            AdLog.debug(LOG_TAG, "AsyncAdRequester.request mTimeout: " + mTimeout + ", SdkName: " + getSdkName());
            // The timer starts before doRequest, so time spent inside doRequest counts toward the
            // timeout.
            scheduleTimeout(activity);

            try{
                doRequest(activity);
            }catch (Throwable e){
                // A throw from doRequest ends the request at once: mFinished keeps the pending
                // timeout from adding a second failure, and the stack trace goes into the message
                // with code 0.
                mFinished = true;
                e.printStackTrace();
                String errorMessage = "Exception when request ad : " + ThrowableUtils.getStackTraceString(e);
                AdLog.info(LOG_TAG, errorMessage);
                onAdRequestFailedCallback(activity,
                        "REQUEST_IO_EXCEPTION",
                        "0",
                        errorMessage);
            }
        }

        /**
         * 具体SDK重写此方法，来进行实际请求
         *
         * @param activity Activity，可能为空
         */
        protected abstract void doRequest(Activity activity);

        protected void onAdLoadExpireCallback(Activity activity, String errCode, String errMsg) {
            // errorMessage is only logged; the callback receives errCode and errMsg as given,
            // typed AD_LOAD_BUT_EXPIRE.
            String errorMessage = ErrorFormatter.format(getSdkName(), String.valueOf(errCode));
            onAdRequestFailedCallback(activity, "AD_LOAD_BUT_EXPIRE", errCode, errMsg);
            AdLog.info(LOG_TAG, "onAdLoadExpireCallback, errorMessage: " + errorMessage);
        }

        protected void onAdLoadFailedCallback(Activity activity, int errCode, String errMsg) {
            // Int codes are converted to text and routed through the String overload.
            onAdLoadFailedCallback(activity, String.valueOf(errCode), errMsg);
        }

        /**
         * 广告请求失败回调，由各个Source的实现进行回调
         *
         * @param activity Activity
         * @param errCode  错误码
         * @param errMsg   错误信息
         */
        protected void onAdLoadFailedCallback(Activity activity, String errCode, String errMsg) {
            String errorMessage = ErrorFormatter.format(getSdkName(), String.valueOf(errCode));
            // Failures the SDK reports are typed AD_LOAD_FAILED_ON_TIME; the formatted text above
            // is used only for the log line below.
            onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", errCode, errMsg);
            AdLog.info(LOG_TAG, "adRequest failed, errorMessage: " + errorMessage);
        }

        protected void onAdRequestFailedCallback(Activity activity,
                                                 String errType,
                                                 String errCode,
                                                 String errMsg) {
            AdLog.info(LOG_TAG, "adRequest failed, errType: " + errType
                    + ", errCode: " + errCode
                    + ", errMsg: " + errMsg);

            long take = System.currentTimeMillis() - mStartTime;

            // Every failure path ends here: the result comes from the request's own builder, with
            // cost time measured from mStartTime.
            AdResult.Builder builder = mAdRequest.createResultBuilder();
            AdResult adResult = builder.setErrorType(errType)
                    .setErrorCode(errCode)
                    .setErrorMessage(errMsg)
                    .setCostTime(String.valueOf(take))
                    .build();

            // A null callback is tolerated; the failure is still logged and the result built, but
            // nothing is delivered.
            if(mCallback == null ) {
                return;
            }

            mCallback.onAdRequestFailed(activity, adResult);
        }
    }

    /**
     * Carried as Message.obj from scheduleTimeout to the handler; being static, it reaches the
     * requester and Activity only through these fields, which clear() drops.
     */
    private static class TimeoutInfo {
        private AsyncAdRequester requester;
        private Activity activity;
        public TimeoutInfo(AsyncAdRequester requester, Activity activity) {
            this.requester = requester;
            this.activity = activity;
        }

        private void clear() {
            requester = null;
            activity = null;
        }
    }
}
