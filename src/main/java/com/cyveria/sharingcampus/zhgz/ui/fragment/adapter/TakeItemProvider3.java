package com.cyveria.sharingcampus.zhgz.ui.fragment.adapter;

/** Rows of storeTakeType 2 in the take lists: the item can be picked up. */
public class TakeItemProvider3 extends LockerItemProvider {
    public TakeItemProvider3() {
        super(MyTakeFragmentAdapter.TYPE_THREE, true);
    }
}
