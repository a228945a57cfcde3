// Stand-in for the game server's Bukkit API: only what the plugins call (see README.md).
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	private record Handler(Listener listener, Method method) {}

	private final List<Handler> handlers = new ArrayList<>();

	/** Remembers each @EventHandler method of the listener. */
	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		for (Method method : listener.getClass().getDeclaredMethods())
		{
			if (method.isAnnotationPresent(EventHandler.class))
			{
				method.setAccessible(true);
				handlers.add(new Handler(listener, method));
			}
		}
	}

	/** Hands the event to each registered method that takes it. */
	public void callEvent(Object event)
	{
		for (Handler handler : handlers)
		{
			if (handler.method().getParameterTypes()[0].isInstance(event))
			{
				try
				{
					handler.method().invoke(handler.listener(), event);
				}
				catch (ReflectiveOperationException e)
				{
					Bukkit.getServer().getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName(), e.getCause());
				}
			}
		}
	}
}
