package app.core.channel;

/**
 * Network client the host hands to the SDK through AppEnvironment.getNetworkClient.
 */
public interface ChannelGate {
}
