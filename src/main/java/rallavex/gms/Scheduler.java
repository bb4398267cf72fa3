package rallavex.gms;

import java.util.Calendar;

import rallavex.configuration.ConfigurationManager;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Places the scheduled calls. The tasks are kept in config variable schedulertask, one a line (see
 * ScheduleInfo for the layout). The scheduler thread wakes each minute, and whenever a task is
 * added, posts the dial message of every task that is due, then moves a repeating task to its
 * next time and drops the others.
 */
public class Scheduler extends Thread {

    private static final String SCHEDULER_TASK = "schedulertask";

    /** How often the tasks are checked. */
    private static final long CHECK_INTERVAL = 60000L;

    /**
     * A task found later than this after its time (the system was off then) is not placed. Well
     * above the check interval, as task times are kept to the minute.
     */
    private static final long MAX_LATE = 5 * 60000L;

    private static Scheduler ms_instance = null;

    private Scheduler() {
        super("Scheduler");
        setDaemon(true);
    }

    public static synchronized Scheduler getInstance() {
        if (ms_instance == null) {
            ms_instance = new Scheduler();
        }
        return ms_instance;
    }

    /**
     * @return the schedulertask lines, without blank ones
     */
    public synchronized PVector getSchedulerTask() {
        PVector tasks = new PVector();
        PVector stored = ConfigurationManager.getInstance().getMultiConfigVar(SCHEDULER_TASK);
        if (stored != null) {
            for (int i = 0; i < stored.size(); i++) {
                String task = (String) stored.elementAt(i);
                if (task != null && task.trim().length() > 0) {
                    tasks.addElement(task);
                }
            }
        }
        return tasks;
    }

    /**
     * Saves a new scheduled call.
     */
    public synchronized void add(ScheduleInfo info) {
        PVector tasks = getSchedulerTask();
        tasks.addElement(info.toTaskString());
        ConfigurationManager.getInstance().setMultiConfigVar(SCHEDULER_TASK, tasks);
        notifyAll();
    }

    public void run() {
        while (true) {
            try {
                checkTasks();
            } catch (Exception e) {
                Trace.traceError(this, e.toString());
            }
            try {
                synchronized (this) {
                    wait(CHECK_INTERVAL);
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Posts the dial message of each task that is due and saves the tasks left.
     */
    synchronized void checkTasks() {
        PVector tasks = getSchedulerTask();
        PVector remaining = new PVector();
        boolean bChanged = false;
        long now = Calendar.getInstance().getTime().getTime();

        for (int i = 0; i < tasks.size(); i++) {
            String task = (String) tasks.elementAt(i);
            ScheduleInfo info = ScheduleInfo.fromTaskString(task);
            if (info == null) {
                // a line that holds no task is dropped
                bChanged = true;
                continue;
            }
            long due = info.getCalendar().getTime().getTime();
            if (due > now) {
                remaining.addElement(task);
                continue;
            }
            bChanged = true;
            if (now - due <= MAX_LATE) {
                Trace.traceInfo(this, "placing scheduled call to " + info.getNumber());
                MessageRegistrar.getInstance().post(info.getMessage());
            }
            // a repeating task moves on to its next time still to come
            boolean bRepeats = info.advance();
            while (bRepeats && info.getCalendar().getTime().getTime() <= now) {
                info.advance();
            }
            if (bRepeats) {
                remaining.addElement(info.toTaskString());
            }
        }

        if (bChanged) {
            ConfigurationManager.getInstance().setMultiConfigVar(SCHEDULER_TASK, remaining);
        }
    }
}
