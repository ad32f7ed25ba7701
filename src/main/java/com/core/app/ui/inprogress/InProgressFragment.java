package com.core.app.ui.inprogress;

import androidx.fragment.app.Fragment;

// SHELL: to be written by the downloads work
public class InProgressFragment extends Fragment {
}
