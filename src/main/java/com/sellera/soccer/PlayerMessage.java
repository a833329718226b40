package com.sellera.soccer;

import java.io.Serializable;

/**
 * A message that can be placed on the display which holds its own text and delay.
 * It is marked complete once it has been advanced a fixed number of periods.
 */
public class PlayerMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String messageText;
    private int messageType;
    private int messageCounter;
    private int messageDelay;
    private boolean complete = false;

    public PlayerMessage(final String messageText_, final int messageType_) {
        messageText = messageText_;
        messageType = messageType_;
        messageCounter = 0;

        messageDelay = 25;

    }

    public PlayerMessage(final String messageText_, final int messageType_, final int messageDelay_) {
        messageText = messageText_;
        messageType = messageType_;
        messageCounter = 0;


        messageDelay = messageDelay_;


    }


    public final void advance() {

        messageCounter++;

        // Fixed at 125 advances whatever messageDelay is set to, so the delay does not shorten or
        // lengthen the message.
        if (messageCounter >= 125) {
            complete = true;
        }

    }

    public final boolean isComplete() {
        return complete;
    }


    public final String getMessageText() {
        return messageText;
    }
    public final int getMessageType() {
        return messageType;
    }
    public final int getMessageCounter() {return messageCounter;}

    public final int getMessageDelay() {
        return messageDelay;
    }
}
