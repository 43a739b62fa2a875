/*
 * Keeps one process-wide list of ListListener objects and calls onListReload on each of them, in
 * registration order, when notifyListReload runs.
 */
package net.elrimex.tog.listener;

import java.util.ArrayList;
import java.util.List;

public class ProjectNotifier {

    private static ProjectNotifier instance;
    private List<ListListener> listeners = new ArrayList<>();

    private ProjectNotifier() {
    }

    /**
     * Creates the single instance lazily on first call, under the class lock, so concurrent first
     * calls cannot build two instances.
     */
    public static ProjectNotifier instance() {
        synchronized (ProjectNotifier.class) {
            if (instance == null)
                instance = new ProjectNotifier();
            return instance;
        }
    }

    public void addListener(ListListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ListListener listener) {
        listeners.remove(listener);
    }

    public void notifyListReload() {
        for (ListListener listener : listeners)
            listener.onListReload();
    }
}
