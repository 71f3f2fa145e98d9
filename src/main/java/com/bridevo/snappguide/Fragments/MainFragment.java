/*
 * Shared Fragment base of FavoritesFragment and HomeFragment; adds no members.
 */
package com.bridevo.snappguide.Fragments;

import androidx.fragment.app.Fragment;

public class MainFragment extends Fragment {
}
