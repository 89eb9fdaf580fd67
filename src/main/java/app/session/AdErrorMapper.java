package app.session;

/** Turns the ad service's numeric error codes into the text the ad callbacks log. */
public class AdErrorMapper {

    public String getErrorMessage(int code) {
        switch (code) {
            case 1:
                return "网络异常";
            case 2:
                return "无广告填充";
            case 3:
                return "广告位配置错误";
            case 4:
                return "请求过于频繁";
            case 5:
                return "广告渲染失败";
            case 6:
                return "广告已过期";
            default:
                return "未知错误(" + code + ")";
        }
    }

    /** The same text, under the name the home banner rows use. */
    public String map(int code) {
        return getErrorMessage(code);
    }

    public String mapErrorCode(int code) {
        return getErrorMessage(code);
    }
}
