package com.cyveria.sharingcampus.zhgz.ui.fragment.adapter;

/** Rows of storeTakeType 1 in the deposit lists: what the user stored, for display. */
public class DepositItemProvider2 extends LockerItemProvider {
    public DepositItemProvider2() {
        super(MyDepositFragmentAdapter.TYPE_TWO, false);
    }
}
