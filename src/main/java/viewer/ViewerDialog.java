/*
 * Dialog whose content view is a ContentLayout; it keeps an item list, a page count and a
 * DialogHost, and clears them when dismissed. onCreate sets the content view and posts onReady to
 * it, and the layout forwards configuration changes to onConfigurationChange. Subclasses supply
 * both, since the base versions throw.
 */
package viewer;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.Vector;

import host.ViewHost;
import viewer.DialogHost;

public class ViewerDialog extends Dialog implements View.OnClickListener
{
	public Vector<Object> items;
	public int pageCount;
	public Button actionButton;
	public ContentLayout container; // Set by this class as the dialog's content view
	public DialogHost host;

	public ViewerDialog (ViewHost viewHost, Context ctx, DialogHost host, Vector<Object> items, int pageCount, int titleRid)
	{
		super (ctx);
		// The title is resolved from a string resource id; the other constructor takes the text
		// directly.
		String title = ctx.getResources ().getString (titleRid);

		this.pageCount = pageCount;
		this.items     = items;
		this.host      = host;

		container = new ContentLayout (ctx, this);
		setTitle (title);
	}
	public ViewerDialog (ViewHost viewHost, Context ctx, DialogHost host, Vector<Object> items, int pageCount, String title)
	{
		super (ctx);
		this.pageCount = pageCount;
		this.items     = items;
		this.host      = host;

		container = new ContentLayout (ctx, this);
		setTitle (title);
	}
	public void release ()
	{
		if (items != null) {items.clear (); items = null;}
		host = null;
		// This unlinks the layout from the dialog before dropping the reference.
		if (container != null) {container.dialog = null; container = null;}
		actionButton = null;
	}

	public void onReady ()
	{
		// Posted from onCreate once the content view is set; subclasses override
		throw new NullPointerException ();
	}
	public void onConfigurationChange (Configuration config) {throw new NullPointerException ();}
	/**
	 * release runs after super.dismiss, so the dialog is hidden before its items, host and
	 * container are cleared.
	 */
	public void dismiss () {super.dismiss (); release ();}
	public void onBackPressed () {super.onBackPressed ();}
	public void onClick (View view) {}

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		setContentView (container);
		// Posting defers onReady until the layout's message queue runs, after the content view has
		// been set.
		container.post (new Runnable () {public void run () {onReady ();}});
	}
}
