/*
 * Vertical LinearLayout serving as a ViewerDialog's content; after default handling, it hands
 * every configuration change to that dialog.
 */
package viewer;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.LinearLayout;

public class ContentLayout extends LinearLayout
{
	public ViewerDialog dialog;
	public ContentLayout (Context ctx, ViewerDialog dialog){super (ctx); setOrientation (VERTICAL); this.dialog = dialog;}
	public void onConfigurationChanged (Configuration config){super.onConfigurationChanged (config); dialog.onConfigurationChange (config);}
}
