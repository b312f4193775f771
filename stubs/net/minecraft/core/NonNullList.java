// Stand-in for Minecraft's NonNullList: a list of a fixed size filled with a default.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;

public class NonNullList<E> extends ArrayList<E> {
    public NonNullList(int size, E fill) { super(Collections.nCopies(size, fill)); }
}
