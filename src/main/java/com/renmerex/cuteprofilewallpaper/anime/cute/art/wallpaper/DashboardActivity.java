/*
 * Abstract base for dashboard screens. onCreate either hides the action bar or finds this
 * activity's position in the drawer list, then may show a content ad and always notifies AdHelper.
 * The options menu gains a share item that starts the device share intent. Other items go first to
 * MenuActionHandler and then to the superclass.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends AndromoRecyclerActivity
{
    private ImageView contentImage;

	// Index of this activity among the drawer items
	int selectedIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (shouldHideActionBar())
		{
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null)
			{
				actionBar.hide();
			}
		}
		else if (selectedIndex == -1)
		{
			String[] drawerItems = getActivityClasses();
			String thisClassName = this.getClass().getName();
			String activityPrefix = this.getPackageName() + ".";
			int index = 0;
			int numDrawerItems = drawerItems.length;
			while (index < numDrawerItems)
			{
				// Drawer entries are class names relative to the package: entry X matches the
				// class named package name plus ".X".
				if (thisClassName.equals(activityPrefix + drawerItems[index]))
				{
					break;
				}
				++index;
			}
			// No match leaves the index one past the end, which is turned into -1.
			if (index == numDrawerItems)
			{
				index = -1;
			}
			selectedIndex = index;
		}

		if (shouldShowAd())
		{
			// The layout must contain contentAdLayout for the ad to be placed.
			AdHelper.showAd(this,  (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
		}

        AdHelper.onActivityCreated();
	}
	
	protected abstract boolean shouldHideActionBar();

	protected abstract boolean shouldShowAd();

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Drops the image and background drawables so they are not held after destroy.
		if (contentImage != null)
        {
            contentImage.setImageDrawable(null);
            contentImage.setBackgroundDrawable(null);
            contentImage = null;
        }
    }

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater menuInflater = getMenuInflater();
		if (menuInflater != null)
		{
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }
		// Added in code after inflating the menu resource, with the share id that
		// onOptionsItemSelected checks.
		MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
		if (menuItem != null)
		{
			menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			if (menuItem != null)
			{
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
				menuItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() != R.id.share)
		{
			// True as soon as MenuActionHandler handles the item; otherwise the superclass
			// decides.
			return MenuActionHandler.handle(this, item) || super.onOptionsItemSelected(item);
		}
		startActivity(DeviceUtils.createShareIntent(this));
		return true;
	}
}
