// Stand-in for Forge's IEventBus: takes listeners and posts events to them.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** A Class registers its static listeners, any other object its instance listeners. */
    void register(Object target);

    /** Returns whether the event was cancelled. */
    boolean post(Event event);
}
