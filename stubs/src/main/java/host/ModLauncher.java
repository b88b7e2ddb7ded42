package host;

import icu.kudikan.parallelapi.ParallelismProvider;
import icu.kudikan.parallelapi.ParallelismRegistry;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Stand-in host: does Forge's part of starting mods and no more. It finds each {@code @Mod} class in the class
 * folders that hold a {@code META-INF/mods.toml}, constructs it through the weaving system class loader with its mod event bus,
 * fires registration of items and creative tabs, and builds the tabs' contents. {@link #main} then prints what the
 * mods registered.
 */
public final class ModLauncher {
    private static final String MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod;";

    private ModLauncher() {
    }

    public static void main(String[] args) throws Exception {
        load();
        BuiltInRegistries.ITEM.entries().forEach((id, item) -> System.out.printf("item %s: stack size %d, %s%n",
                id, item.getMaxStackSize(), item.getRarity()));
        BuiltInRegistries.CREATIVE_MODE_TAB.entries().forEach((id, tab) -> System.out.printf(
                "creative tab %s: \"%s\", icon %s, entries %s%n", id, tab.getDisplayName().getString(),
                BuiltInRegistries.ITEM.m_7981_(tab.getIconItem().m_41720_()),
                tab.getDisplayItems().stream().map(stack -> BuiltInRegistries.ITEM.m_7981_(stack.m_41720_())).toList()));
        NetworkRegistry.channels().forEach((name, channel) -> System.out.printf(
                "network channel %s: version %s, messages %s%n", name, channel.getVersion(),
                channel.messages().keySet().stream().map(Class::getSimpleName).toList()));
        BlockEntity blockEntity = new BlockEntity(new BlockPos(0, 64, 0), new Block().m_49966_());
        for (ParallelismProvider provider : ParallelismRegistry.getProviders()) {
            System.out.printf("parallelism provider: multiplier %s for a block entity%n",
                    provider.getMultiplier(blockEntity));
        }
    }

    /** Constructs every mod and runs registration; answers the constructed mods. */
    public static List<Object> load() throws Exception {
        List<Object> mods = new ArrayList<>();
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        for (String modClass : findModClasses()) {
            IEventBus modBus = IEventBus.create();
            FMLJavaModLoadingContext.begin(modBus);
            mods.add(Class.forName(modClass, true, loader).getConstructor().newInstance());
            // Each mod gets a RegisterEvent for only items and creative tabs, right after it is
            // constructed; Forge fires RegisterEvent for every registry, blocks included, and only
            // after all mods have been constructed.
            modBus.post(new RegisterEvent(Registries.f_256913_, BuiltInRegistries.ITEM));
            modBus.post(new RegisterEvent(Registries.f_279569_, BuiltInRegistries.CREATIVE_MODE_TAB));
        }
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB.entries().values()) {
            // Tab contents are built once here, after every mod has loaded, with operator items
            // hidden; the game rebuilds them when the creative inventory needs them, using the
            // enabled features and the player's permissions.
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        }
        return mods;
    }

    /** Reads the classes of each mod root as bytes: mixin classes must never be loaded. */
    private static List<String> findModClasses() throws Exception {
        List<String> found = new ArrayList<>();
        for (URL modsToml : Collections.list(ClassLoader.getSystemResources("META-INF/mods.toml"))) {
            try (Stream<Path> files = Files.walk(Path.of(modsToml.toURI()).getParent().getParent())) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    try (InputStream in = Files.newInputStream(file)) {
                        new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                            private String name;

                            @Override
                            public void visit(int version, int access, String className, String signature,
                                    String superName, String[] interfaces) {
                                name = className.replace('/', '.');
                            }

                            @Override
                            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                                if (MOD_ANNOTATION.equals(descriptor)) {
                                    found.add(name);
                                }
                                return null;
                            }
                        }, ClassReader.SKIP_CODE);
                    }
                }
            }
        }
        return found;
    }

}
