/*
 * On click, pushes a new SearchFragment with the fade animations via addFadeIn, which does nothing
 * if a SearchFragment is already tagged in the manager.
 */
package ui.explorer;

import android.annotation.SuppressLint;
import android.view.View;

import app.explorer.SearchFragment;

public class OpenFadeFragmentClickListener implements View.OnClickListener
{
    public final HomeRecentFragment fragment;

    public OpenFadeFragmentClickListener(HomeRecentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v)
    {
        BaseFragment.addFadeIn(fragment.activity, SearchFragment.newInstance());
    }
}
