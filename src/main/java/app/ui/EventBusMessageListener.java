/*
 * Relays each message received as a MessageRelay listener to the shared EventBus, wrapped in a
 * ValueHolder, so subscribers for ValueHolder receive it.
 */
package app.ui;

public class EventBusMessageListener
    implements MessageRelay.Listener
{
    private FanPageViewHolder owner;

    public EventBusMessageListener()
    {
    }

    EventBusMessageListener(FanPageViewHolder paramFanpageController)
    {
        owner = paramFanpageController;
    }

    @Override
    public final void postMessage(String message)
    {
        EventBus.getInstance().post(new ValueHolder(message));
    }
}
