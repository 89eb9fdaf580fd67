/*
 * Both static methods ignore their client argument and return the given instance unchanged.
 */
package com.torrelix.android.web;

public class a_2 {

    public static SuperWebX5 a(SuperWebX5 superWebX5, SuperWebX5.f_2 chromeClient) {
        return superWebX5;
    }

    public static SuperWebX5 b(SuperWebX5 superWebX5, SuperWebX5.g_2 webViewClient) {
        return superWebX5;
    }

}
