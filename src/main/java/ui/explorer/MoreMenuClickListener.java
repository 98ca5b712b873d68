/*
 * Opens the overflow popup on the clicked view's menu child and routes its choices. The settings
 * item pushes SettingsFragment and the about-phone item pushes DeviceInfoFragment, both through
 * BaseFragment.add on the fragment's activity.
 */
package ui.explorer;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import app.deviceinfo.DeviceInfoFragment;
import app.settings2.SettingsFragment;

public class MoreMenuClickListener implements View.OnClickListener
{
    public final HomeRecentFragment fragment;

    public MoreMenuClickListener(HomeRecentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // findViewById searches v and its descendants, so the anchor may be v itself if v carries
        // the id R.id.menu.
        PopupMenu popupMenu = new PopupMenu(fragment.getContext(), v.findViewById(R.id.menu));

        popupMenu.getMenuInflater().inflate(R.menu.pop_up, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                MainActivity activity;
                BaseFragment ft;

                // Every id returns true, and ids other than the two known ones do nothing.
                if (item.getItemId() == R.id.menu_setting)
                {
                    activity = fragment.activity;
                    ft = SettingsFragment.newInstance();
                }

                else
                {
                    if(item.getItemId() == R.id.menu_about_phone)
                    {
                        activity = fragment.activity;
                        ft = DeviceInfoFragment.newInstance();
                    }

                    else return true;
                }

                BaseFragment.add(activity, ft);
                return true;
            }
        });

        popupMenu.show();
    }
}
