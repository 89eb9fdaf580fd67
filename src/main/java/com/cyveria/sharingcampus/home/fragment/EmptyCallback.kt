/*
 * String HTTP callback whose success handler discards the response.
 */
package com.cyveria.sharingcampus.home.fragment

import callback.StringCallback
import response.HttpResponse

class EmptyCallback : StringCallback() {
    override fun onSuccess(response: HttpResponse<String>?) {
    }
}
