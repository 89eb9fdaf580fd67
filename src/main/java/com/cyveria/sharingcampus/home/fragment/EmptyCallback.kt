package com.cyveria.sharingcampus.home.fragment

import ma.e_2
import sa.b_2

/**
 * Discards every response, for calls whose result needs no handling.
 */
class EmptyCallback : e_2() {
    override fun a(response: b_2<String>?) {
    }
}
