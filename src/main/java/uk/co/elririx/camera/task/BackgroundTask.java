/*
 * Generic base for a task typed by its parameters, progress values and result; each subclass
 * supplies onPostExecute to take the result.
 */
package uk.co.elririx.camera.task;

public abstract class BackgroundTask<Params, Progress, Result>
{
    public void onPreExecute()
    {

    }

    @SafeVarargs
    public final void publishProgress(Progress... progress)
    {

    }

    @SafeVarargs
    public final void execute(Params... params)
    {

    }

    public abstract void onPostExecute(Result result);
}
