/*
 * Wraps Context service binding and unbinding behind a lazily created singleton. bindService
 * refuses targets whose package is stopped, then binds directly or, on API 29 and above with an
 * executor, through the executor overload. Connections that are not BoundConnection instances are
 * recorded in a shared concurrent map keyed and valued by themselves, so unbindService can tell
 * tracked ones apart and drop them after unbinding.
 */
package app.net.tracking;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import services.BoundConnection;
import services.Checks;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import wrappers.PackageWrapper;

public final class ConnectionTracker
{
	/**
	 * Volatile so the double-checked locking in getInstance hands other threads a fully
	 * constructed tracker.
	 */
	public static volatile ConnectionTracker instance = null;
	public static final Object lock = new Object();
	/**
	 * Maps each tracked ServiceConnection to itself; an entry lives from a successful bindService
	 * until unbindService removes it.
	 */
	public final ConcurrentHashMap connections = new ConcurrentHashMap<>();

	public static ConnectionTracker getInstance()
	{
		if(instance == null)
		{
			synchronized(lock)
			{
				if(instance == null)
				{
					instance = new ConnectionTracker();
				}
			}
		}
		Checks.checkNotNull(instance);
		return instance;
	}

	public final void unbindService(Context context, ServiceConnection connection)
	{
		// The finally block drops a tracked entry even if unbinding throws something not caught
		// below, so a failed unbind leaves no stale entry.
		if(!(connection instanceof BoundConnection) && this.connections.containsKey(connection))
		{
			try
			{
				final ServiceConnection serviceConnection = (ServiceConnection) this.connections.get(connection);
				try
				{
					// These exceptions are swallowed, so unbinding a connection the system no
					// longer holds returns quietly.
					context.unbindService(serviceConnection);
				}
				catch(IllegalArgumentException | IllegalStateException | NoSuchElementException e)
				{
				}
			}finally
			{
				this.connections.remove(connection);
			}
		}
		else
		{
			try
			{
				context.unbindService(connection);
			}
			catch(IllegalArgumentException | IllegalStateException | NoSuchElementException e)
			{
			}
		}
	}

	public final boolean bindService(Context context, String contextTag, Intent intent, ServiceConnection connection, int flags, Executor executor)
	{
		ComponentName componentName = intent.getComponent();
		if(componentName != null)
		{
			String bindingPackage = componentName.getPackageName();
			"com.google.android.gms".equals(bindingPackage);
			try
			{
				// A package that cannot be found is not treated as stopped; the catch lets binding
				// go ahead.
				final ApplicationInfo applicationInfo = PackageWrapper.of(context).context.getPackageManager().getApplicationInfo(bindingPackage, 0);
				// 0x200000: the target package is in the stopped state
				if((applicationInfo.flags & 2097152) != 0)
				{
					Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
					return false;
				}
			}
			catch(PackageManager.NameNotFoundException e)
			{
			}
		}
		if(!(connection instanceof BoundConnection))
		{
			ServiceConnection tracked = connection;
			// putIfAbsent returns the existing value for a connection already tracked; that only
			// logs a warning and binding still proceeds.
			ServiceConnection putIfAbsent = (ServiceConnection) this.connections.putIfAbsent(tracked, tracked);
			if(putIfAbsent != null && tracked != putIfAbsent)
			{
				Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", tracked, contextTag, intent.getAction()));
			}
			boolean bound = false;
			if(executor == null)
			{
				executor = null;
			}
			try
			{
				// The executor overload of bindService exists only from API 29, so older devices
				// and a null executor use the plain call.
				if(Build.VERSION.SDK_INT < 29 || executor == null)
				{
					bound = context.bindService(intent, tracked, flags);
				}
				else
				{
					bound = context.bindService(intent, flags, executor, tracked);
				}
				if(!bound)
				{
					// The two-argument remove deletes the entry only while it still maps to this
					// connection, undoing the insert when binding fails or throws.
					this.connections.remove(tracked, tracked);
					return false;
				}
			}catch(Throwable throwable)
			{
				this.connections.remove(tracked, tracked);
				throw throwable;
			}
		}
		else
		{
			if(executor == null)
			{
				executor = null;
			}
			if(Build.VERSION.SDK_INT < 29 || executor == null)
			{
				return context.bindService(intent, connection, flags);
			}
			return context.bindService(intent, flags, executor, connection);
		}
		return true;
	}
}
