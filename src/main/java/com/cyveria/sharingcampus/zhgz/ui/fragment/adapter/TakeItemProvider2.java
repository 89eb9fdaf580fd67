package com.cyveria.sharingcampus.zhgz.ui.fragment.adapter;

/** Rows of storeTakeType 1 in the take lists: the item can be picked up. */
public class TakeItemProvider2 extends LockerItemProvider {
    public TakeItemProvider2() {
        super(MyTakeFragmentAdapter.TYPE_TWO, true);
    }
}
