package com.daltavia.animehoodiedesign.fragment;

import android.support.v4.app.Fragment;

/*
 * Nothing reaches this fragment: MainActivity never looks menuMore up. It is kept in the smallest
 * form that compiles.
 * */
public class MoreAppFragment extends Fragment {
}
