/*
 * Runs a once-per-second clock for the data input activity: while the activity reports recording,
 * each run adds a second, shows the new elapsed time and reposts itself on the activity's handler.
 */
package unnamed;

import com.pribelix.qd.ui.taskinput.Activity_datainput;

public class ClockTickRunnable implements Runnable
{
    final Activity_datainput activity;

    public ClockTickRunnable(Activity_datainput activity)
    {
        this.activity=activity;
    }
    @Override
    public void run() {
        long start = System.currentTimeMillis();
        if (Activity_datainput.isRecording(activity))
        {
            Activity_datainput.incrementElapsedSeconds(activity);
            Activity_datainput.updateTime(activity, Activity_datainput.getElapsedSeconds(activity));

            long time = System.currentTimeMillis() - start;

            // Subtracting the time this run took keeps ticks about one second apart; for example,
            // 15 ms of work gives a 985 ms delay.
            Activity_datainput.getHandler(activity).postDelayed(this, 1000 - time);
        }
        else
        {

            Activity_datainput.getHandler(activity).removeCallbacks(Activity_datainput.getRecorderHelper(activity));
        }
    }

}
