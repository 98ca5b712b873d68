/*
 * Calls a TimerCallback repeatedly with a fixed delay: each TickTask schedules its successor on
 * the same Timer before invoking the callback. start is ignored while running; cancel and release
 * stop the Timer, and release also drops the callback.
 */
package viewer;

import java.util.Timer;
import java.util.TimerTask;

import core.TimerCallback;

public class RepeatingTimer
{
	public int period;
	public boolean running;
	public TimerCallback callback;
	public Timer timer;
	public class TickTask extends TimerTask
	{
		@Override
		public void run ()
		{
			try
			{
				timer.schedule (new TickTask (), period);
				callback.onTick ();
			}
			catch (Exception e) {}
		}
	}
	public RepeatingTimer (int period, TimerCallback callback) {this.period = period; this.callback = callback;}

	public void release ()
	{
		if (running) {timer.cancel (); timer.purge (); running = false;}
		timer = null; callback = null;
	}
	public void start ()
	{
		if (running) return;
		timer = new Timer ();
		timer.schedule (new TickTask (), period);
		running = true;
	}
	public void cancel ()
	{
		if (running) {timer.cancel (); timer.purge (); running = false;}
	}
}
