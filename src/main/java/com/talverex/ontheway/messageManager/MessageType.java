/*
 * Lists the kinds of message the message manager routes to listeners.
 */
package com.talverex.ontheway.messageManager;

public enum MessageType {
    LEVEL_RESET,
    LEVEL_START,
    LEVEL_PAUSE,
    LOAD_NEXT_LEVEL,
    LOAD_LEVEL,
    ERASE_PATH,

}
