package com.cyveria.sharingcampus.zhgz.ui.fragment.adapter;

/** Rows of storeTakeType 0 in the take lists: the item can be picked up. */
public class TakeItemProvider1 extends LockerItemProvider {
    public TakeItemProvider1() {
        super(MyTakeFragmentAdapter.TYPE_ONE, true);
    }
}
