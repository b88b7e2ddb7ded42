package host.loader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in host: the transforming class loader that Forge's loader is in the game. Installed as the JVM's system
 * class loader ({@code -Djava.system.class.loader=host.loader.WeavingClassLoader}), it loads the mod's and the
 * stand-ins' classes itself and runs each through the real Mixin transformer, so every mixin named in a
 * {@code MixinConfigs} manifest entry (or the {@code mixin.configs} property) is woven in.
 */
public class WeavingClassLoader extends ClassLoader {
    // Shared with the application loader, so Mixin, the test runner and this package exist only once.
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.xml.",
            "org.w3c.", "org.spongepowered.", "org.objectweb.asm.", "com.google.", "org.junit.", "org.opentest4j.",
            "org.apiguardian.", "org.apache.maven.", "host.loader."};
    private static final String SYNTHETIC = "org.spongepowered.asm.synthetic.";

    static WeavingClassLoader instance;
    private IMixinTransformer transformer;

    public WeavingClassLoader(ClassLoader parent) {
        super(parent);
        instance = this;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!name.startsWith(SYNTHETIC)) {
            for (String prefix : PARENT_FIRST) {
                if (name.startsWith(prefix)) {
                    return super.loadClass(name, resolve);
                }
            }
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                loaded = weave(name);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    private Class<?> weave(String name) throws ClassNotFoundException {
        byte[] bytes;
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            bytes = in == null ? null : in.readAllBytes();
        } catch (IOException exception) {
            throw new ClassNotFoundException(name, exception);
        }
        IMixinTransformer mixins = transformer();
        MixinEnvironment environment = MixinEnvironment.getCurrentEnvironment();
        // Mixin generates some classes (the Args of @ModifyArgs) that have no class file.
        bytes = bytes == null ? mixins.generateClass(environment, name) : mixins.transformClass(environment, name, bytes);
        if (bytes == null) {
            throw new ClassNotFoundException(name);
        }
        return defineClass(name, bytes, 0, bytes.length);
    }

    // Mixin boots on the first woven class, not in the constructor, where the JVM is still setting this loader up.
    private synchronized IMixinTransformer transformer() {
        if (transformer == null) {
            MixinBootstrap.init();
            configs().forEach(Mixins::addConfiguration);
            HostPlatformAgent.phase.accept(MixinEnvironment.Phase.DEFAULT);
            transformer = HostMixinService.transformerFactory.createTransformer();
        }
        return transformer;
    }

    private Set<String> configs() {
        Set<String> configs = new LinkedHashSet<>();
        String property = System.getProperty("mixin.configs");
        if (property != null) {
            Collections.addAll(configs, property.split(","));
        }
        try {
            for (URL url : Collections.list(getParent().getResources("META-INF/MANIFEST.MF"))) {
                try (InputStream in = url.openStream()) {
                    String named = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                    if (named != null) {
                        Collections.addAll(configs, named.split(","));
                    }
                }
            }
        } catch (IOException exception) {
            throw new IllegalStateException("cannot read the class path's manifests", exception);
        }
        return configs;
    }
}
