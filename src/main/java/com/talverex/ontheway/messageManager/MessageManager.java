package com.talverex.ontheway.messageManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.util.EnumMap;
import java.util.PriorityQueue;

/**
 * A message dispatcher.
 * <br>
 * Register {@link MessageListener}s in this class, choose a {@link MessageType}, pass it to {@link #dispatchMessage(float,
 * MessageType)} and your message will be delivered to the registered listeners through their {@link
 * MessageListener#handleMessage(Message)} methods.
 */
public class MessageManager {

    private final String LOG_TAG = MessageManager.class.getSimpleName();
    /**
     * Every message taken from this pool goes back to it once: when the queue rejects it, or after
     * discharge() has delivered it. The pool starts with room for 16 instances.
     */
    private final Pool<Message> pool = new Pool<Message>(16) {
        @Override
        protected Message newObject() {
            return new Message();
        }
    };
    /**
     * The queue has no comparator, so it orders by Message's own ordering. update() relies on the
     * head being the message that is due first.
     */
    private PriorityQueue<Message> queue = new PriorityQueue<>();
    private EnumMap<MessageType, Array<MessageListener>> msgListeners = new EnumMap<>(MessageType.class);
    /**
     * Only update() advances this clock, and clearQueue() sets it back to 0. Queued timestamps are
     * absolute times on this clock, not delays.
     */
    private float currentTime;
    private boolean debugEnabled;

    /**
     * @return clocks current time since starting point.
     */
    public float getCurrentTime() {
        return currentTime;
    }

    /**
     * @return true if message manager is in debug mode.
     */
    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Output a lot of debug information in console.
     */
    public void setDebugEnabled(boolean debug) {
        debugEnabled = debug;
    }

    /**
     * Registers a msgListener to be notified of fired messages.
     */
    public void addListener(MessageListener msgListener, MessageType messageType) {
        Array<MessageListener> listeners = msgListeners.get(messageType);
        if (listeners == null) {
            // The array is unordered, so a removal moves the last listener into the freed slot.
            // After any removal, delivery order no longer follows registration order.
            listeners = new Array<MessageListener>(false, 16);
            msgListeners.put(messageType, listeners);
        }

        // There is no duplicate check. A listener added twice for one type receives each message
        // of that type twice.
        listeners.add(msgListener);
    }

    public void addListener(MessageListener msgListener, MessageType ... messageTypes) {
        for (MessageType type : messageTypes) {
            addListener(msgListener, type);
        }
    }

    /**
     * Unregisters a msgListener from being notified of fired messages.
     */
    public void removeListener(MessageListener msgListener) {
        for (Array<MessageListener> listeners : msgListeners.values()) {
            // Matching is by identity, so equals() on listeners is ignored. Only the first
            // occurrence in each list is removed.
            listeners.removeValue(msgListener, true);
        }
    }

    /**
     * Unregisters a msgListener from being notified of fired messageTypes of a particular type.
     */
    public void removeListener(MessageListener msgListener, MessageType messageType) {
        Array<MessageListener> msgListeners = this.msgListeners.get(messageType);
        if (msgListeners != null) {
            msgListeners.removeValue(msgListener, true);
        }
    }

    public void removeListener(MessageListener msgListener, MessageType ... messageTypes) {
        for (MessageType msgType : messageTypes) {
            removeListener(msgListener, msgType);
        }
    }

    public void clearListeners(MessageType messageType) {
        // This drops the whole list for the type; the next addListener for it creates a fresh one.
        msgListeners.remove(messageType);
    }

    public void clearListeners(MessageType ... messageTypes) {
        for (MessageType msgType : messageTypes) {
            clearListeners(msgType);
        }
    }

    public void clearListeners() {
        msgListeners.clear();
    }

    /**
     * Clears the entire messages queue.
     */
    public void clearQueue() {
        while (true) {
            Message message = queue.poll();
            if (message == null) {
                break;
            }

            pool.free(message);
        }
        // The clock restarts only together with an empty queue, so no pending timestamp is left
        // measured against the old clock.
        currentTime = 0;
    }

    /**
     * Clears the entire messages queue and removes all listeners.
     */
    public void clear() {
        clearQueue();
        clearListeners();
    }

    /**
     * Dispatches the specified message to its listeners.
     */
    public void dispatchMessage(MessageType message) {
        // A zero delay still goes through the queue. The message is delivered by the next
        // update(), even one with deltaTime 0, and not during this call.
        dispatchMessage(0, message, null);
    }

    /**
     * Dispatches the specified message to its listeners (and pass extraInfo with).
     */
    public void dispatchMessage(MessageType message, Object extraInfo) {
        dispatchMessage(0, message, extraInfo);
    }

    public void dispatchMessage(float delay, MessageType messageType) {
        dispatchMessage(delay, messageType, null);
    }

    /**
     * Dispatches the specified message after a specified delay.
     */
    public void dispatchMessage(float delay, MessageType messageType, Object extraInfo) {
        // Get all data needed to dispatch the message.
        Message msg = pool.obtain();
        msg.setMessage(messageType);
        msg.setExtraInfo(extraInfo);
        // Due time example: at currentTime 2.5 with a delay of 1.0 the message is due at 3.5. It
        // is delivered by the first update() that brings the clock to 3.5 or later.
        msg.setTimestamp(currentTime + delay);

        boolean accepted = queue.add(msg);

        // A rejected message never reaches discharge(), so it is returned to the pool here.
        if (!accepted) {
            pool.free(msg);
        }

        if (debugEnabled) {
            if (accepted) {
                Gdx.app.log(LOG_TAG, "Delayed event recorded at time " + currentTime + ". Msg is " + messageType);
            } else {
                Gdx.app.log(LOG_TAG, "Delayed event rejected by the queue. Msg is " + messageType);
            }
        }
    }

    /**
     * Dispatches the specified message immediately.
     */
    public void dispatchMessageImmediately(MessageType message) {
        dispatchMessageImmediately(message, null);
    }

    /**
     * Dispatches the specified message immediately and pass extraInfo with this message.
     */
    public void dispatchMessageImmediately(MessageType message, Object extraInfo) {
        // Get all data needed to dispatch the message.
        Message msg = pool.obtain();
        msg.setMessage(message);
        msg.setExtraInfo(extraInfo);

        // This skips the queue and the clock: no timestamp is set, and all listeners have run
        // before this call returns.
        discharge(msg);
    }

    /**
     * Discharges any messages waiting for this frame. This method must be called each frame.
     */
    public void update(float deltaTime) {
        // The clock advances before the queue is checked, so a message due exactly at the new time
        // is delivered in this call.
        currentTime += deltaTime;

        while (true) {
            Message msg = queue.peek();

            if (msg == null) {
                break;
            }

            // The head is the earliest due message. Once it lies in the future, every other queued
            // message does too.
            if (msg.getTimestamp() > currentTime) {
                break;
            }

            if (debugEnabled) {
                Gdx.app.log(LOG_TAG, "Queued telegram ready for dispatch. Msg is " + msg.getMessage());
            }

            queue.poll();
            discharge(msg);
        }

    }

    /**
     * Dispatches a message to each recipient.
     */
    private void discharge(Message message) {
        Array<MessageListener> listeners = msgListeners.get(message.getMessage());
        int handlersCount = 0;

        if (listeners != null) {
            // The size is re-read on every pass, so a listener added for this type during delivery
            // is also called for this message.
            for (int i = 0; i < listeners.size; i++) {
                MessageListener listener = listeners.get(i);
                if (listener.handleMessage(message)) {
                    handlersCount++;
                }
                // A listener that removed itself left the last one in its slot; that one is called
                // next.
                if (i < listeners.size && listeners.get(i) != listener) {
                    i--;
                }
            }
        }

        // Only listeners returning true are counted. The count feeds this log line and nothing
        // else.
        if (debugEnabled && handlersCount == 0) {
            Gdx.app.log(LOG_TAG, "Message " + message.getMessage() + " not handled");
        }

        // Listeners must not keep the Message past handleMessage: it goes back to the pool here
        // and will be reused for later dispatches.
        pool.free(message);
    }


}
