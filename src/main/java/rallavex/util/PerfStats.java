package rallavex.util;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.util.Hashtable;

import rallavex.util.trace.Trace;

/**
 * Performance profiling of the UI (e.g. screen changes): a profile is a snapshot of the wall
 * clock and the CPU time of the program's threads; dumping one traces what passed since it.
 */
public final class PerfStats
{
    private static long ms_lFrameBufferStart = 0;
    private static boolean ms_bCollectFrameBuffer = false;

    private PerfStats()
    {
    }

    /**
     * Snapshot of the wall clock and the CPU time of all threads.
     */
    private static final class Profile
    {
        long m_lWallMillis = System.currentTimeMillis();
        Hashtable m_hashThreadCpu = new Hashtable();

        Profile()
        {
            ThreadMXBean bean = ManagementFactory.getThreadMXBean();
            if (bean.isThreadCpuTimeSupported())
            {
                long[] ids = bean.getAllThreadIds();
                for (int i = 0; i < ids.length; i++)
                {
                    long lCpu = bean.getThreadCpuTime(ids[i]);
                    if (lCpu > 0)
                    {
                        m_hashThreadCpu.put(new Long(ids[i]), new Long(lCpu));
                    }
                }
            }
        }
    }

    /**
     * Start a profile.
     *
     * @param sName name traced with it
     * @param nProcessId 0 for this program
     * @return the snapshot to hand to dumpProfile or dumpAll
     */
    public static Object startProfile(String sName, int nProcessId)
    {
        Profile profile = new Profile();
        Trace.traceDebug("PerfStats " + sName + ": start");
        return profile;
    }

    /**
     * Trace the wall and CPU time since a snapshot (nothing when it is null).
     *
     * @return a new snapshot, to measure the next step from
     */
    public static Object dumpProfile(String sName, Object objSince)
    {
        Profile now = new Profile();
        if (objSince instanceof Profile)
        {
            Profile since = (Profile) objSince;
            long lCpuDelta = 0;
            java.util.Enumeration ids = now.m_hashThreadCpu.keys();
            while (ids.hasMoreElements())
            {
                Long id = (Long) ids.nextElement();
                Long before = (Long) since.m_hashThreadCpu.get(id);
                lCpuDelta += ((Long) now.m_hashThreadCpu.get(id)).longValue() - ((before == null) ? 0 : before.longValue());
            }
            Trace.traceInfo("PerfStats " + sName + ": wall " + (now.m_lWallMillis - since.m_lWallMillis)
                + " ms, cpu " + (lCpuDelta / 1000000L) + " ms");
        }
        return now;
    }

    /**
     * Trace the CPU time of each thread since a snapshot (the total CPU time when it is null).
     */
    public static Object dumpAll(String sName, Object objSince)
    {
        Profile now = new Profile();
        Profile since = (objSince instanceof Profile) ? (Profile) objSince : null;
        ThreadMXBean bean = ManagementFactory.getThreadMXBean();
        java.util.Enumeration ids = now.m_hashThreadCpu.keys();
        while (ids.hasMoreElements())
        {
            Long id = (Long) ids.nextElement();
            long lCpu = ((Long) now.m_hashThreadCpu.get(id)).longValue();
            Long before = (since == null) ? null : (Long) since.m_hashThreadCpu.get(id);
            long lDelta = lCpu - ((before == null) ? 0 : before.longValue());
            java.lang.management.ThreadInfo info = bean.getThreadInfo(id.longValue());
            String sThread = (info == null) ? String.valueOf(id) : info.getThreadName();
            if (lDelta > 0)
            {
                Trace.traceInfo("PerfStats " + sName + ": " + sThread + " cpu " + (lDelta / 1000000L) + " ms");
            }
        }
        return now;
    }

    /**
     * Start (true) or stop (false) measuring the frame buffer update window.
     */
    public static void collectFrameBufferStats(boolean bCollect)
    {
        ms_bCollectFrameBuffer = bCollect;
        if (bCollect)
        {
            ms_lFrameBufferStart = System.currentTimeMillis();
        }
    }

    /**
     * Trace how long frame buffer updates have been measured.
     */
    public static void dumpFrameBufferStats(String sName)
    {
        if (ms_bCollectFrameBuffer)
        {
            Trace.traceInfo("PerfStats " + sName + ": frame buffer updates over "
                + (System.currentTimeMillis() - ms_lFrameBufferStart) + " ms");
        }
    }
}
