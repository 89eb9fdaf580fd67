/* Stand-in for Fragmentation's SupportFragment (not served by any registry): only the members this app calls. */
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class SupportFragment extends Fragment {
    private boolean mLazyInitDone;
    private Bundle mSavedState;

    /** Called once, the first time this fragment is visible to the user (not hidden, nor a hidden parent's child). */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSavedState = savedInstanceState;
        dispatchLazyInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchLazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            dispatchLazyInit();
            if (isAdded()) {
                // Children that were waiting only for this parent to show.
                for (Fragment child : getChildFragmentManager().getFragments()) {
                    if (child instanceof SupportFragment && !child.isHidden()) {
                        ((SupportFragment) child).dispatchLazyInit();
                    }
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dispatchLazyInit();
        }
    }

    private void dispatchLazyInit() {
        if (mLazyInitDone || !isAdded() || getView() == null || !isVisibleToUser()) {
            return;
        }
        mLazyInitDone = true;
        onLazyInitView(mSavedState);
    }

    private boolean isVisibleToUser() {
        for (Fragment f = this; f != null; f = f.getParentFragment()) {
            if (f.isHidden() || !f.getUserVisibleHint()) {
                return false;
            }
        }
        return true;
    }

    /** Adds all fragments to containerId in the child fragment manager, showing only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            SupportFragment to = toFragments[i];
            ft.add(containerId, to, to.getClass().getName());
            if (i != showPosition) {
                ft.hide(to);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows showFragment and hides hideFragment (both children of this fragment). */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction().show(showFragment);
        if (hideFragment != null) {
            ft.hide(hideFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /** The child fragment of the given class, as loaded by loadMultipleRootFragment (tagged by class name). */
    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        FragmentManager fm = getChildFragmentManager();
        Fragment f = fm.findFragmentByTag(fragmentClass.getName());
        if (f == null) {
            for (Fragment candidate : fm.getFragments()) {
                if (fragmentClass.isInstance(candidate)) {
                    return (T) candidate;
                }
            }
        }
        return (T) f;
    }
}
