package app.session;

import java.lang.ref.WeakReference;

/**
 * Base of the ad listeners: holds the screen (context or activity) the ad was requested for
 * without keeping it alive after the screen is gone.
 */
public class AdListenerBase<T> {
    private final WeakReference<T> owner;

    public AdListenerBase(T owner) {
        this.owner = new WeakReference<>(owner);
    }

    /** The screen, or null once it was released. */
    public T getOwner() {
        return owner.get();
    }
}
