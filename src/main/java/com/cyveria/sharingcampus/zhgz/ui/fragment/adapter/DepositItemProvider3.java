package h5;

import com.cyveria.sharingcampus.zhgz.ui.fragment.adapter.MyDepositFragmentAdapter;

/** Rows of storeTakeType 2 in the deposit lists: what the user stored, for display. */
public class DepositItemProvider3 extends LockerItemProvider {
    public DepositItemProvider3() {
        super(MyDepositFragmentAdapter.TYPE_THREE, false);
    }
}
