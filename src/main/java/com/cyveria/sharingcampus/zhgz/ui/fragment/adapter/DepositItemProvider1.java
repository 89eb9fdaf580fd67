package com.cyveria.sharingcampus.zhgz.ui.fragment.adapter;

/** Rows of storeTakeType 0 in the deposit lists: what the user stored, for display. */
public class DepositItemProvider1 extends LockerItemProvider {
    public DepositItemProvider1() {
        super(MyDepositFragmentAdapter.TYPE_ONE, false);
    }
}
