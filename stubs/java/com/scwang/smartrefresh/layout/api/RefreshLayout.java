/* Stand-in for com.scwang.smartrefresh:SmartRefreshLayout 1.x (not served by any registry): only the members this app calls. */
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as the listeners receive it. The app's listeners only take it as an argument
 * and call the layout through its own SmartRefreshLayout field, so the type has no members here.
 */
public interface RefreshLayout {
}
