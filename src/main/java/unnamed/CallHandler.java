/*
 * Takes one channel call and answers it through the ChannelResult passed with it.
 */
package unnamed;

public interface CallHandler {
    void handleCall(ChannelCall call, ChannelResult result);
}
