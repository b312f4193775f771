// Stand-in for the game itself: loads the mod as Forge would and plays the server's and the client's part.
package standin;

import com.yourname.vitalwane.data.PlayerSurvivalData;
import com.yourname.vitalwane.network.ClientVitalCache;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class Game {
    /** The key mappings the mod registered; only these take presses. */
    public static final List<KeyMapping> keyMappings = new ArrayList<>();
    private static boolean loaded;

    public final ServerLevel level = new ServerLevel();
    public final Minecraft client = new Minecraft();
    public final List<ServerPlayer> players = new ArrayList<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();
    /** What the last render() drew, with its strings. */
    public GuiGraphics gui;

    /** Loads the mod on the first call in a JVM; each call makes a new overworld and client. */
    public static synchronized Game start() {
        if (!loaded) {
            try {
                loadMod();
            } catch (Exception e) {
                throw new IllegalStateException("The mod failed to load", e);
            }
            loaded = true;
        }
        return new Game();
    }

    private Game() {
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.f_50069_.defaultState());
        }
        client.f_91073_ = new ClientLevel();
        Minecraft.instance = client;
    }

    /** As Forge does: the mod id from mods.toml, its @Mod class and subscribers beside it. */
    private static void loadMod() throws Exception {
        URL toml = Game.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        String text = new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
        // Only the first modId after [[mods]] is read, by pattern, whereas Forge parses the whole
        // TOML and can load several mods from one file.
        if (!id.find(Math.max(0, text.indexOf("[[mods]]")))) throw new IllegalStateException("No modId in mods.toml");
        String modId = id.group(1);

        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, Game.class.getClassLoader()));
            }
        }
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId));
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modClass.getConstructor().newInstance();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // The stand-in is a client with its own server, as in single-player.
            if (sub != null && sub.modid().equals(modId) && List.of(sub.value()).contains(Dist.CLIENT)) {
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
        }
        // A single RegisterEvent stands for every registry, whereas Forge posts one for each
        // registry.
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent(keyMappings));
    }

    /** Spawns a player with what leave() saved for the name; it becomes the client's player. */
    @SuppressWarnings("unchecked")
    public ServerPlayer join(String name) {
        ServerPlayer player = spawn(name);
        // Saves are kept only in this Game's memory, whereas the game writes player data to disk.
        CompoundTag save = saved.remove(name);
        if (save != null) {
            player.capabilities.forEach((key, cap) -> {
                if (cap instanceof INBTSerializable<?> s) ((INBTSerializable<CompoundTag>) s).deserializeNBT(save.getCompound(key.toString()));
            });
        }
        players.add(player);
        connect(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    private ServerPlayer spawn(String name) {
        ServerPlayer player = new ServerPlayer(level, name);
        player.x = 0.5;
        player.z = 0.5;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, player);
        MinecraftForge.EVENT_BUS.post(event);
        player.capabilities.putAll(event.getCapabilities());
        return player;
    }

    private void connect(ServerPlayer player) {
        player.client = client;
        client.f_91074_ = new LocalPlayer(client.f_91073_, player.name);
    }

    /** Saves the player's capabilities under its name. */
    public void leave(ServerPlayer player) {
        CompoundTag save = new CompoundTag();
        player.capabilities.forEach((key, cap) -> {
            if (cap instanceof INBTSerializable<?> s) save.m_128365_(key.toString(), s.serializeNBT());
        });
        saved.put(player.name, save);
        players.remove(player);
        player.client = null;
        client.f_91074_ = null;
    }

    /** A new player with fresh capabilities replaces the old one, as after a death or the End. */
    public ServerPlayer respawn(ServerPlayer old, boolean death) {
        ServerPlayer player = spawn(old.name);
        // The old player is removed, and the game invalidates a removed entity's capabilities.
        old.invalidateCaps();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, death));
        players.set(players.indexOf(old), player);
        old.client = null;
        connect(player);
        return player;
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            level.dayTime++;
            level.gameTime++;
            for (ServerPlayer player : List.copyOf(players)) {
                // The client's moves arrive between ticks.
                player.x += player.walking;
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                player.f_19797_++;
                player.tickEffects();
                player.tickUsingItem();
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
                // The motion is copied straight to the client's player, whereas the game sends it
                // in a packet.
                if (player.f_19864_ && player.client != null) player.client.f_91074_.motion = player.motion;
                player.f_19864_ = false;
            }
            client.f_91073_.gameTime++;
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    public InteractionResultHolder<ItemStack> use(ServerPlayer player, InteractionHand hand) {
        // Calls the item's use directly, without the PlayerInteractEvent.RightClickItem that Forge
        // posts first.
        return player.m_21120_(hand).m_41720_().m_7203_(level, player, hand);
    }

    public void attack(ServerPlayer player, Entity target) {
        // Only the event is posted; no damage is dealt, even when no listener cancels it.
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target));
    }

    /** The client jumps its own player; the server's copy follows and posts the jump event. */
    public void jump(ServerPlayer player) {
        if (player.client != null) player.client.f_91074_.m_20334_(player.motion.f_82479_, 0.42, player.motion.f_82481_);
        // The jump is always 0.42 upward, without the sprint boost or Jump Boost effect that the
        // game adds.
        player.m_20334_(player.motion.f_82479_, 0.42, player.motion.f_82481_);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(player));
    }

    public float breakSpeed(ServerPlayer player, float speed) {
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(player, speed);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getNewSpeed();
    }

    /** One click of a registered key, read on the next client tick. */
    public void press(KeyMapping key) {
        if (keyMappings.contains(key)) key.click();
    }

    /** The world as one plain colour, then the GUI, then the open screen. */
    public BufferedImage render() {
        int width = client.m_91268_().m_85445_(), height = client.m_91268_().m_85446_();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        gui = new GuiGraphics(image);
        gui.m_280509_(0, 0, width, height, 0xFF6080C0);
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui));
        if (client.f_91080_ != null) client.f_91080_.m_88315_(gui, 0, 0, 0f);
        return image;
    }

    public static void main(String[] args) throws IOException {
        Game game = Game.start();
        ServerPlayer player = game.join("Alex");
        // Alex sprints forward for 100 ticks.
        player.walking = 0.28;
        player.sprinting = true;
        game.tick(100);
        PlayerSurvivalData data = ClientVitalCache.data;
        System.out.printf("Client's vitals: stamina %.1f, temperature %.1f, thirst %.1f, fatigue %.1f, wounds %d%n",
                data.stamina, data.temperature, data.thirst, data.fatigue, data.wounds.size());
        File out = new File("target/vitals.png");
        out.getParentFile().mkdirs();
        ImageIO.write(game.render(), "png", out);
        System.out.println("HUD written to " + out);
    }
}
