package bus;

import com.cyveria.sharingcampus.common.base.BaseApplication;

/**
 * Hands a tapped page-template item (a HomeConfigModel, PageTempModel or PageTempInnerModel) to the
 * template page on screen: the item is posted on the app's event bus, where that page subscribes.
 */
public class ItemClickDispatcher {

    public void dispatch(Object item) {
        if (item != null) {
            BaseApplication.eventBus.post(item);
        }
    }

    public void onItemClick(Object item) {
        dispatch(item);
    }
}
