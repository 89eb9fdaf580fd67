/* Stand-in for com.gyf.barlibrary ImmersionBar 2.x (not served by any registry): only the members this app calls. */
package com.gyf.barlibrary;

/** Which system bars ImmersionBar.hideBar hides. */
public enum BarHide {
    /** Hide both the status bar and the navigation bar. */
    FLAG_HIDE_BAR
}
