// Stand-in for Fabric API: an event that keeps its listeners in the order they registered.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) { listeners.add(listener); }

    /** The launcher runs these in order when the event fires. */
    public List<T> listeners() { return listeners; }
}
