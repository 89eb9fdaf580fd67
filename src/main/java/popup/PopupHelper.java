package popup;

import com.cyveria.sharingcampus.home.model.ExternalBlockItemVo;
import com.cyveria.sharingcampus.home.model.HotStartAndBackVo;

import app.session.AppSessionUtils;

/**
 * Turns the popup item the splash fetched into the hot-start and back-home popups the home screen
 * shows: no item, no popups.
 */
public class PopupHelper {
    public static void refresh() {
        ExternalBlockItemVo item = AppSessionUtils.externalBlockItem;
        if (item == null) {
            AppSessionUtils.hotStartPopup = null;
            AppSessionUtils.backHomePopup = null;
            return;
        }
        HotStartAndBackVo.PopupVo popup = new HotStartAndBackVo.PopupVo(item.getAndroidButtAddress(), item.getIntegrationWay(),
                0, item.getIosButtAddress(), 1, item.getShowModel(), item.getSource());
        AppSessionUtils.hotStartPopup = popup;
        AppSessionUtils.backHomePopup = popup;
    }
}
