/*
 * Exercises the message manager's queue and listener list on a bare instance, with no game
 * running. Each test registers listeners made by recorder, which append "name:type:extra" strings
 * to the shared received list, so the assertions compare delivery order and content as plain
 * strings. Delayed messages are released only by update, while dispatchMessageImmediately delivers
 * before it returns.
 */
package com.talverex.ontheway.messageManager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MessageManagerTest {

    private final MessageManager manager = new MessageManager();
    private final List<String> received = new ArrayList<>();

    /**
     * The lambda hands back the result of ArrayList.add, which is true, as the handler's result.
     */
    private MessageListener recorder(String name) {
        return message -> received.add(name + ":" + message.getMessage() + ":" + message.getExtraInfo());
    }

    @Test
    public void delayedMessagesWaitForTheClockAndArriveEarliestFirst() {
        manager.addListener(recorder("a"), MessageType.LEVEL_RESET, MessageType.LEVEL_START);
        manager.dispatchMessage(2f, MessageType.LEVEL_RESET, "late");
        manager.dispatchMessage(1f, MessageType.LEVEL_START, "early");

        // Neither the 1 nor the 2 second delay has passed yet, so nothing is delivered.
        manager.update(0.5f);
        assertEquals(0, received.size());

        // This update carries the clock past both delays; LEVEL_START was dispatched second but
        // has the shorter delay, so it must arrive first.
        manager.update(2f);
        assertEquals(List.of("a:LEVEL_START:early", "a:LEVEL_RESET:late"), received);

        // Both messages left the queue when they were delivered, so a further update delivers
        // nothing.
        manager.update(1f);
        assertEquals(2, received.size());
    }

    @Test
    public void immediateDispatchDeliversBeforeReturningAndRemovedListenersGetNothing() {
        MessageListener removed = recorder("removed");
        manager.addListener(recorder("kept"), MessageType.ERASE_PATH);
        manager.addListener(removed, MessageType.ERASE_PATH);
        manager.removeListener(removed);

        manager.dispatchMessageImmediately(MessageType.ERASE_PATH, 7);

        assertEquals(List.of("kept:ERASE_PATH:7"), received);
    }

    @Test
    public void aListenerThatRemovesItselfDoesNotMakeTheNextOneMissTheMessage() {
        manager.addListener(new MessageListener() {
            @Override
            public boolean handleMessage(Message message) {
                manager.removeListener(this);
                return true;
            }
        }, MessageType.LEVEL_START);
        manager.addListener(recorder("second"), MessageType.LEVEL_START);
        manager.addListener(recorder("third"), MessageType.LEVEL_START);

        manager.dispatchMessageImmediately(MessageType.LEVEL_START, 1);

        // Sorting by natural order makes the check independent of the order in which the two
        // remaining listeners are called.
        received.sort(null);
        assertEquals(List.of("second:LEVEL_START:1", "third:LEVEL_START:1"), received);
    }

    @Test
    public void clearingTheQueueFromAQueuedMessageLeavesLaterMessagesIntact() {
        manager.addListener(message -> {
            manager.clearQueue();
            return true;
        }, MessageType.LEVEL_PAUSE);
        manager.addListener(recorder("a"), MessageType.LEVEL_RESET, MessageType.ERASE_PATH);
        // With no delay, the pause message goes out on the update(0) below, and its listener
        // empties the queue while the queue is being processed.
        manager.dispatchMessage(MessageType.LEVEL_PAUSE);
        manager.update(0);

        manager.dispatchMessage(MessageType.LEVEL_RESET, "reset");
        // After update(0) the erase message is still waiting because its one-second delay has not
        // passed, so only the reset is received.
        manager.dispatchMessage(1f, MessageType.ERASE_PATH, "erase");
        manager.update(0);

        assertEquals(List.of("a:LEVEL_RESET:reset"), received);
    }
}
