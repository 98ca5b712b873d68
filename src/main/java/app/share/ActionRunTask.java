/*
 * Runnable that calls the held Action each time it runs, on whichever thread runs it.
 */
package app.share;

import app.diff.Action;

public class ActionRunTask implements Runnable
{
    public final Action action;

    public ActionRunTask(
        Action action)
    {
        this.action = action;
    }

    @Override
    public final void run()
    {
        action.invoke();
    }
}
