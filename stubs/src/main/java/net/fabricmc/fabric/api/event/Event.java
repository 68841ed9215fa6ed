// Stand-in for Fabric API's Event: the listeners registered for one callback, which the host calls.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
	private static final List<Event<?>> ALL = new ArrayList<>();

	private final List<T> listeners = new ArrayList<>();

	public Event() {
		ALL.add(this);
	}

	public void register(T listener) {
		listeners.add(listener);
	}

	/**
	 * The host walks this list itself; Fabric's Event calls its listeners through invoker()
	 * instead.
	 */
	public List<T> listeners() {
		return listeners;
	}

	// A new launch starts with no listeners, as a new game would.
	public static void clearAll() {
		ALL.forEach(event -> event.listeners.clear());
	}
}
