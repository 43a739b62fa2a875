/*
 * Callback that ProjectNotifier calls on every registered listener when the list reloads.
 */
package net.elrimex.tog.listener;

public interface ListListener {

    void onListReload();
}
