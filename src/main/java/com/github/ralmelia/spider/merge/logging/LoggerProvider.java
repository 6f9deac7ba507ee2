/*
 * Resolves SLF4J loggers lazily: the first call to getLoggerFactory runs a one-time initialization
 * that scans for binder resources, loads StaticLoggerBinder and records the outcome in initState.
 * While that runs, callers get substitute loggers from registry; afterwards they get the binder's
 * factory, the no-op factory, or an IllegalStateException, depending on the state reached.
 * Initialization ends with replayEvents in a finally block, which wires each substitute logger to
 * a real one and replays events queued meanwhile. checkVersion runs only after a successful bind.
 */
package com.github.ralmelia.spider.merge.logging;

import com.github.ralmelia.spider.merge.Delimiters;
import com.github.ralmelia.spider.merge.auth.JsonTextUtils;
import org.slf4j.event.SubstituteLoggingEvent;
import org.slf4j.helpers.SubstituteLoggerFactory;
import org.slf4j.helpers.SubstituteLogger;
import org.slf4j.helpers.NOPLoggerFactory;
import org.slf4j.helpers.Util;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import org.slf4j.impl.StaticLoggerBinder;

public final class LoggerProvider {

    /**
     * States used by getLoggerFactory: 0 not started, 1 in progress, 2 failed, 3 bound to
     * StaticLoggerBinder, 4 fell back to no-op; volatile so the unlocked first check sees writes
     * from the initializing thread.
     */
    static volatile int initState = 0;
    /**
     * Hands out substitute loggers and queues their events while initState is 1; replayEvents
     * later gives them delegates and empties it.
     */
    static final SubstituteLoggerFactory registry = new SubstituteLoggerFactory();
    static final NOPLoggerFactory nopFactory = new NOPLoggerFactory();
    private static final String[] supportedVersions = new String[]{Delimiters.decode(""), Delimiters.decode("")};
    /**
     * Resource name that findBindings looks up on the class loader.
     */
    private static String binderPath = Delimiters.decode("");
    static boolean debugEnabled;

    static {
        String debugProperty = null;
        try {
            debugProperty = System.getProperty(Delimiters.decode(""));
        } catch (SecurityException e) {
        }
        // A SecurityException while reading the property leaves debugProperty null, which makes
        // debugEnabled false.
        debugEnabled = debugProperty != null && debugProperty.equalsIgnoreCase(Delimiters.decode(""));
    }

    private LoggerProvider() {
    }

    /**
     * In state 1 this returns a substitute logger from registry, which is only wired to a real
     * logger once replayEvents runs.
     */
    public static Logger getLogger(String name) {
        ILoggerFactory loggerSource = getLoggerFactory();
        return loggerSource.getLogger(name);
    }

    public static ILoggerFactory getLoggerFactory() {
        // Double-checked: the unlocked test keeps later calls lock-free, and the second test
        // inside the lock stops two threads from both initializing.
        if (initState == 0) {
            synchronized (LoggerProvider.class) {
                if (initState == 0) {
                    // Set before initialize so that any thread, including this one reentering
                    // during initialization, skips this block and receives the substitute registry
                    // instead.
                    initState = 1;
                    initialize();
                    // If initialize threw, the exception leaves this method here and the version
                    // check is skipped.
                    if (initState == 3) {
                        checkVersion();
                    }
                }
            }
        }
        switch (initState) {
            case 1:
                return registry;
            case 2:
                throw new IllegalStateException(Delimiters.decode(""));
            case 3:
                return StaticLoggerBinder.getSingleton().getLoggerFactory();
            case 4:
                return nopFactory;
            default:
                throw new IllegalStateException(Delimiters.decode(""));
        }
    }

    /**
     * Same as getLogger(String) with the class name, plus a debug-only report when the calling
     * class is neither clazz nor a supertype of it, naming both classes.
     */
    public static Logger getLogger(Class<?> clazz) {
        Class<?> declaringClass;
        Logger logger = getLogger(clazz.getName());
        if (debugEnabled && (declaringClass = Util.getCallingClass()) != null && !declaringClass.isAssignableFrom(clazz)) {
            Util.report(String.format(Delimiters.decode(""), logger.getName(), declaringClass.getName()));
            Util.report(Delimiters.decode(""));
        }
        return logger;
    }

    private static final void initialize() {
        String failureMessage = Delimiters.decode("");
        try {
            Set<URL> binderPathSet = null;
            try {
                // When the property check disables scanning, binderPathSet stays null;
                // reportBindingCount accepts null, reportBindingUrls is only called with a set.
                if (!isDisabled()) {
                    binderPathSet = findBindings();
                    reportBindingUrls(binderPathSet);
                }
                // Touching the singleton forces StaticLoggerBinder to load, so a missing or
                // incompatible binder surfaces here as a linkage error.
                StaticLoggerBinder.getSingleton();
                initState = 3;
                reportBindingCount(binderPathSet);
            } catch (NoClassDefFoundError ncde) {
                String message = ncde.getMessage();
                // A message containing either of two marker texts is treated as no binder present:
                // the state becomes 4 and loggers become no-ops instead of failing.
                if (null != message && (message.contains(Delimiters.decode("")) || message.contains(Delimiters.decode("")))) {
                    initState = 4;
                    Util.report(Delimiters.decode(""));
                    Util.report(Delimiters.decode(""));
                    Util.report(Delimiters.decode(""));
                } else {
                    initState = 2;
                    Util.report(failureMessage, ncde);
                    throw ncde;
                }
            } catch (NoSuchMethodError nsme) {
                String message = nsme.getMessage();
                // Only a matching message moves the state to 2 and adds reports; otherwise the
                // state is left unchanged, and in both cases the error is rethrown.
                if (null != message && message.contains(Delimiters.decode(""))) {
                    initState = 2;
                    Util.report(Delimiters.decode(""));
                    Util.report(Delimiters.decode(""));
                    Util.report(Delimiters.decode(""));
                }
                throw nsme;
            } catch (Exception e) {
                initState = 2;
                Util.report(failureMessage, e);
                throw new IllegalStateException(Delimiters.decode(""), e);
            }
        } finally {
            // Runs whether binding succeeded, fell back or threw, so substitute loggers handed out
            // during initialization receive delegates.
            replayEvents();
        }
    }

    private static boolean isDisabled() {
        String loggerLevel = null;
        try {
            loggerLevel = System.getProperty(Delimiters.decode(""));
        } catch (SecurityException e) {
        }
        if (loggerLevel == null) {
            return false;
        }
        // A null property means scanning stays enabled; otherwise the value is lower-cased before
        // the containment test, making it case-insensitive.
        return loggerLevel.toLowerCase().contains(Delimiters.decode(""));
    }

    /**
     * Reports only when more than one binder resource was found; a single or empty result stays
     * silent.
     */
    private static void reportBindingUrls(Set<URL> binderPathSet) {
        if (binderPathSet.size() > 1) {
            Util.report(Delimiters.decode(""));
            for (URL path : binderPathSet) {
                Util.report(Delimiters.decode("") + path + Delimiters.decode(""));
            }
            Util.report(Delimiters.decode(""));
        }
    }

    private static void reportBindingCount(Set<URL> binderPathSet) {
        if (binderPathSet != null && binderPathSet.size() > 1) {
            Util.report(JsonTextUtils.newBuilder(Delimiters.decode("")).append(StaticLoggerBinder.getSingleton().getLoggerFactoryClassStr()).append(Delimiters.decode("")).toString());
        }
    }

    /**
     * LinkedHashSet drops duplicate URLs and keeps discovery order; an IOException is reported and
     * whatever was collected so far, possibly nothing, is returned.
     */
    static Set<URL> findBindings() {
        Set<URL> staticLoggerBinderPathSet = new LinkedHashSet<>();
        try {
            ClassLoader loggerFactoryClassLoader = LoggerProvider.class.getClassLoader();
            // A null class loader means the bootstrap loader, so system resources are searched
            // instead.
            Enumeration<URL> paths = loggerFactoryClassLoader == null ? ClassLoader.getSystemResources(binderPath) : loggerFactoryClassLoader.getResources(binderPath);
            while (paths.hasMoreElements()) {
                URL path = paths.nextElement();
                staticLoggerBinderPathSet.add(path);
            }
        } catch (IOException ioe) {
            Util.report(Delimiters.decode(""), ioe);
        }
        return staticLoggerBinderPathSet;
    }

    private static final void checkVersion() {
        try {
            String requested = StaticLoggerBinder.REQUESTED_API_VERSION;
            boolean match = false;
            String[] strArr = supportedVersions;
            int length = strArr.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                String aSupportedVersion = strArr[i];
                // Prefix match, stopping at the first hit: for instance a requested "3.1.4"
                // matches an entry "3.1" but not "3.10".
                if (!requested.startsWith(aSupportedVersion)) {
                    i++;
                } else {
                    match = true;
                    break;
                }
            }
            if (!match) {
                Util.report(Delimiters.decode("") + requested + Delimiters.decode("") + Arrays.asList(supportedVersions).toString());
                Util.report(Delimiters.decode(""));
            }
        } catch (NoSuchFieldError e) {
        } catch (Throwable e2) {
            Util.report(Delimiters.decode(""), e2);
        }
    }

    // Points the substitute loggers at real ones, replays the events queued meanwhile, then clears the registry.
    private static void replayEvents() {
        synchronized (registry) {
            registry.postInitialization();
            for (SubstituteLogger wrapper : registry.getLoggers()) {
                // getLogger here resolves through the state initialize just set, so in state 3
                // wrappers get the binder's loggers and in state 4 no-op ones.
                wrapper.setDelegate(getLogger(wrapper.getName()));
            }
        }
        LinkedBlockingQueue<SubstituteLoggingEvent> queue = registry.getEventQueue();
        // Size is taken before draining, for the count in the first-event report below.
        int queueSize = queue.size();
        ArrayList<SubstituteLoggingEvent> eventList = new ArrayList<>(128);
        int i = 0;
        // Moves up to 128 events per pass into the reused list; the loop ends on the first pass
        // that moves none.
        while (queue.drainTo(eventList, 128) != 0) {
            Iterator<SubstituteLoggingEvent> it = eventList.iterator();
            while (it.hasNext()) {
                SubstituteLoggingEvent event = it.next();
                if (event != null) {
                    SubstituteLogger loggerWrapper = event.getLogger();
                    String loggerName = loggerWrapper.getName();
                    // Each wrapper received a delegate in the loop above, so one still without a
                    // delegate is treated as an error.
                    if (loggerWrapper.isDelegateNull()) {
                        throw new IllegalStateException(Delimiters.decode(""));
                    }
                    // Events for no-op delegates are dropped; event-aware delegates replay the
                    // full event, others only get their logger name reported.
                    if (!loggerWrapper.isDelegateNOP()) {
                        if (loggerWrapper.isDelegateEventAware()) {
                            loggerWrapper.log(event);
                        } else {
                            Util.report(loggerName);
                        }
                    }
                }
                i++;
                // The extra report is emitted once, on the first event, and its wording depends on
                // whether that event's delegate can replay events or is merely not a no-op.
                if (i == 1) {
                    if (event.getLogger().isDelegateEventAware()) {
                        Util.report(Delimiters.decode("") + queueSize + Delimiters.decode(""));
                        Util.report(Delimiters.decode(""));
                        Util.report(Delimiters.decode(""));
                    } else if (!event.getLogger().isDelegateNOP()) {
                        Util.report(Delimiters.decode(""));
                        Util.report(Delimiters.decode(""));
                        Util.report(Delimiters.decode(""));
                        Util.report(Delimiters.decode(""));
                        Util.report(Delimiters.decode(""));
                    }
                }
            }
            eventList.clear();
        }
        // Clearing the registry after replay drops the substitute loggers, so later lookups go
        // straight to the resolved factory.
        registry.clear();
    }
}
