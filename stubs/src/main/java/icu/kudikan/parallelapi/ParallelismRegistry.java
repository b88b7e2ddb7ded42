package icu.kudikan.parallelapi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the parallel API's ParallelismRegistry: the providers mods register, as given. */
public final class ParallelismRegistry {
    private static final List<ParallelismProvider> PROVIDERS = new ArrayList<>();

    private ParallelismRegistry() {
    }

    public static synchronized void registerProvider(ParallelismProvider provider) {
        PROVIDERS.add(provider);
    }

    public static synchronized List<ParallelismProvider> getProviders() {
        return Collections.unmodifiableList(new ArrayList<>(PROVIDERS));
    }
}
