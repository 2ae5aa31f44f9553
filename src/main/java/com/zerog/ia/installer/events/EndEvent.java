package com.zerog.ia.installer.events;

/** The install of every piece has ended. */
public class EndEvent {
    public Object source;

    /**
     * The progress panel's end handler never reads source; only the event itself counts.
     */
    public EndEvent(Object source) {
        this.source = source;
    }
}
