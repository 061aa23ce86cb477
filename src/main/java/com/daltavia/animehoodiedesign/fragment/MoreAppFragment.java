package com.daltavia.animehoodiedesign.fragment;

import android.support.v4.app.Fragment;

/*
 * Opened from the drawer's More Apps entry; no list of apps is served, so it shows nothing.
 * */
public class MoreAppFragment extends Fragment {
}
