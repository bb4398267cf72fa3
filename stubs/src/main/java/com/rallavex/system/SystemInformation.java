/*
 * Stand-in for the platform's native system information layer
 * (com.rallavex.system.SystemInformation) of the endpoint: on the device the VM dumps the stacks of
 * its threads. Here the stacks come from the running JVM.
 */
package com.rallavex.system;

import java.util.Iterator;
import java.util.Map;

public final class SystemInformation
{
	private SystemInformation()
	{
	}

	/**
	 * Print the stack of every live thread on System.err.
	 */
	public static void dumpThreadStackInfo()
	{
		Map mapStacks = Thread.getAllStackTraces();
		StringBuffer buffer = new StringBuffer(4096);
		buffer.append("Thread stack dump (").append(mapStacks.size()).append(" threads)\n");
		Iterator iter = mapStacks.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry entry = (Map.Entry) iter.next();
			Thread thread = (Thread) entry.getKey();
			StackTraceElement[] stack = (StackTraceElement[]) entry.getValue();
			buffer.append('"').append(thread.getName()).append("\" prio=").append(thread.getPriority())
				.append(' ').append(thread.getState()).append('\n');
			for (int i = 0; i < stack.length; i++)
			{
				buffer.append("\tat ").append(stack[i]).append('\n');
			}
		}
		System.err.print(buffer.toString());
	}
}
