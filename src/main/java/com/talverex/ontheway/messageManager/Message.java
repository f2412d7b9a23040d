package com.talverex.ontheway.messageManager;

import com.badlogic.gdx.utils.Pool;

/**
 * A message that MessageManager pools, queues and delivers. Messages order by timestamp, so the
 * queue's head is the one due first.
 */
public class Message implements Comparable<Message>, Pool.Poolable {

    private MessageType message;
    private Object extraInfo;
    private float timestamp;

    public MessageType getMessage() {
        return message;
    }

    public void setMessage(MessageType message) {
        this.message = message;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    public float getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(float timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int compareTo(Message other) {
        return Float.compare(timestamp, other.timestamp);
    }

    @Override
    public void reset() {
        message = null;
        extraInfo = null;
        timestamp = 0;
    }
}
