package com.cyveria.sharingcampus.zhgz.ui.fragment.adapter;

/** Rows of storeTakeType 2 in the deposit lists: what the user stored, for display. */
public class DepositItemProvider3 extends LockerItemProvider {
    public DepositItemProvider3() {
        super(MyDepositFragmentAdapter.TYPE_THREE, false);
    }
}
