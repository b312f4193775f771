// Stand-in for Forge's Capability: one per type, registered on RegisterCapabilitiesEvent.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    public final String name;
    boolean registered;

    Capability(String name) { this.name = name; }

    public boolean isRegistered() { return registered; }
}
