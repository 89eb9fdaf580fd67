/* Stand-in for the pribefen ad-mediation core ("YF", not served by any registry): only the members this app calls. */
package com.pribefen.android.model;

/** A failed ad load; the app reads only its code. */
public class YFAdError {
    public int code;
}
