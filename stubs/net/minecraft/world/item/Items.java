// Stand-in for Minecraft's Items: the vanilla items the mod names; drinks and foods take 32 ticks.
package net.minecraft.world.item;

public class Items {
    public static final Item f_41852_ = new Item(new Item.Properties()); // air
    // A water bottle is a potion whose tag holds Potion: "minecraft:water".
    public static final Item f_42589_ = consumable(); // potion
    public static final Item f_42787_ = consumable(); // honey bottle
    // The cooked foods the mod lists.
    public static final Item f_42580_ = consumable();
    public static final Item f_42486_ = consumable();
    public static final Item f_42582_ = consumable();
    public static final Item f_42698_ = consumable();
    public static final Item f_42659_ = consumable();
    public static final Item f_42530_ = consumable();
    public static final Item f_42531_ = consumable();
    public static final Item f_42674_ = consumable();
    public static final Item f_42406_ = consumable();
    public static final Item f_42572_ = consumable();
    public static final Item f_42687_ = consumable();
    public static final Item f_42502_ = consumable();
    public static final Item f_42400_ = consumable();
    public static final Item f_42699_ = consumable();
    public static final Item f_42734_ = consumable();
    public static final Item f_42677_ = consumable();
    public static final Item f_42436_ = consumable();
    // The armour pieces the mod lists.
    public static final Item f_42407_ = new Item(new Item.Properties());
    public static final Item f_42408_ = new Item(new Item.Properties());
    public static final Item f_42462_ = new Item(new Item.Properties());
    public static final Item f_42463_ = new Item(new Item.Properties());
    public static final Item f_42476_ = new Item(new Item.Properties());
    public static final Item f_42477_ = new Item(new Item.Properties());
    public static final Item f_42478_ = new Item(new Item.Properties());
    public static final Item f_42479_ = new Item(new Item.Properties());

    private static Item consumable() {
        Item item = new Item(new Item.Properties());
        item.useTicks = 32;
        return item;
    }
}
