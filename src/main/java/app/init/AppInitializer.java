/*
 * Finds startup components in application meta-data and creates each one after its dependencies,
 * caching the created object per class. A single instance is created lazily. discoverInitializers
 * collects the matching classes into pending and passes each to initialize, which wraps
 * doInitialize in a trace section. doInitialize walks the dependencies depth-first and uses the
 * found set as the current path to detect cycles.
 */
package app.init;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;

import com.bumptech.glide.e_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Creates the {@link Initializer} components named in the manifest meta-data. The dependencies of
 * each component are created first, and every component class is created only once.
 */
public final class AppInitializer {
    public static final Object lock = new Object();
    /**
     * Volatile, so double-checked locking in getInstance lets readers skip the lock once the
     * instance is set.
     */
    public static volatile AppInitializer instance = null;
    public final Context context;
    /**
     * Maps each initializer class to the object its create returned; it is filled only on success.
     */
    public final HashMap components;
    public final HashSet pending;

    public AppInitializer(Context appCon) {
        context = appCon.getApplicationContext();
        pending = new HashSet();
        components = new HashMap();
    }

    /**
     * The context from the first call is the only one kept; later contexts are ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }


    public final void discoverInitializers(Bundle metaData) {
        // Meta-data entries whose value equals this string name initializer classes.
        String values = context.getString(2131951791);

        try {
            if (metaData != null) {
                // One path set is shared by every top-level initialize call. It is empty again
                // between calls because each successful creation removes its class.
                HashSet keys = new HashSet();
                for (String key : metaData.keySet()) {
                    // Only keys whose value matches are loaded as classes. Classes that do not
                    // implement Initializer are skipped, while an unknown class name aborts with
                    // InitializationException.
                    if (values.equals(metaData.getString(key, null))) {
                        Class clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            pending.add(clazz);
                        }
                    }
                }

                for (Class clazz : (HashSet<Class>) pending) {
                    initialize(clazz, keys);
                }
            }
        } catch (ClassNotFoundException exception) {
            throw new InitializationException(exception);
        }

    }


    public final Object initialize(Class clazz, HashSet found) {
        Object result;

        try {
            if (e_2.x()) {
                e_2.c(clazz.getSimpleName());
            }
            result = doInitialize(clazz, found);
        } finally {
            // The section is ended even when tracing was not started.
            Trace.endSection();
        }

        return result;
    }


    private Object doInitialize(Class clazz, HashSet found) {
        Object component;

        // found holds the classes being created on the current path. If A depends on B and B on A,
        // B's call finds A there and throws; the enclosing call wraps this in
        // InitializationException.
        if (found.contains(clazz)) {
            throw new IllegalStateException(
                    String.format("Cannot initialize %s. Cycle detected.", clazz.getName()));
        } else {
            if (!components.containsKey(clazz)) {
                List dependencies;

                found.add(clazz);

                try {
                    // Every initializer needs a no-argument constructor; reflection failures are
                    // wrapped below.
                    Initializer instance = (Initializer) clazz.getDeclaredConstructor().newInstance();
                    dependencies = instance.dependencies();

                    if (!dependencies.isEmpty()) {
                        for (Class<?> dependency : (List<Class<?>>) dependencies) {
                            // Initialize the dependency if it wasn't initialized before.
                            if (!components.containsKey(dependency)) {
                                initialize(dependency, found);
                            }
                        }
                    }

                    component = instance.create(context);


                    // The class leaves the path and is cached only after create returns; on
                    // failure, the exception propagates instead.
                    found.remove(clazz);
                    components.put(clazz, component);

                } catch (Throwable throwable) {
                    throw new InitializationException(throwable);
                }

            } else {
                component = components.get(clazz);
            }
        }

        return component;
    }

}
