package com.cyveria.sharingcampus.base.ui;

import androidx.fragment.app.Fragment;

/**
 * Base of the Kotlin fragments that inflate their own view in onCreateView.
 */
public class HBaseFragment extends Fragment {
}
