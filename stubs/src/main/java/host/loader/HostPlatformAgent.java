package host.loader;

import java.util.Collection;

import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.util.Constants;
import org.spongepowered.asm.util.IConsumer;

/**
 * Stand-in host: answers the CLIENT side, so the config's client mixins apply too, and keeps the phase setter that
 * moves Mixin to the DEFAULT phase once the configs are added.
 */
public class HostPlatformAgent extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
    static IConsumer<MixinEnvironment.Phase> phase;

    @Override
    public void init() {
    }

    @Override
    public String getSideName() {
        return Constants.SIDE_CLIENT;
    }

    @Override
    public Collection<IContainerHandle> getMixinContainers() {
        return null;
    }

    @Override
    public void wire(MixinEnvironment.Phase current, IConsumer<MixinEnvironment.Phase> phaseSetter) {
        phase = phaseSetter;
    }

    @Override
    public void unwire() {
        phase = null;
    }
}
