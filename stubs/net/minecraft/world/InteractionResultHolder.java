// Stand-in for Minecraft's InteractionResultHolder: the outcome of using an item.
package net.minecraft.world;

/**
 * Results are plain strings here, not the game's InteractionResult values.
 */
public class InteractionResultHolder<T> {
    public final String result;
    public final T object;

    private InteractionResultHolder(String result, T object) {
        this.result = result;
        this.object = object;
    }

    public static <T> InteractionResultHolder<T> m_19096_(T object) { return new InteractionResultHolder<>("consume", object); }
    public static <T> InteractionResultHolder<T> m_19098_(T object) { return new InteractionResultHolder<>("pass", object); }
    public static <T> InteractionResultHolder<T> m_19100_(T object) { return new InteractionResultHolder<>("fail", object); }
}
