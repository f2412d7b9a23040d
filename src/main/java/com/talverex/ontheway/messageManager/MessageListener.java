package com.talverex.ontheway.messageManager;

/**
 * An implementer of this interface that is registered with the {@link MessageManager} will get
 * messages forwarded when they are dispatched.
 */
public interface MessageListener {
    /**
     * @return {@code true} if you handled the message (otherwise it is logged as not handled in debug mode).
     * Doesn't matter for further routing.
     */
    boolean handleMessage(Message message);
}
